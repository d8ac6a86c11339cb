package dji.gs;

/**
 * Resource IDs of type byte 0x06. Each must match its generated ID.
 */
public final class SoundIds {
	public static final int batery_warn1 = 0x7f060000;
	public static final int dock = 0x7f060004;
	public static final int effect_tick = 0x7f060005;
	public static final int video_voice = 0x7f060008;
}
