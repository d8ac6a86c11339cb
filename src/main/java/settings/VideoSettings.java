package settings;

public class VideoSettings {
	/** Decode mode of the live-video surface: 0x04 or 0x08. */
	public static int getDecodeType() {
		return Integer.parseInt(SettingsInitializer.prefs().getString("decode_type", "8"));
	}
}
