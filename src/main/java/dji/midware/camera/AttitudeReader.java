package dji.midware.camera;

import dji.midware.util.ByteUtils;

/**
 * Reads the attitude telemetry (push 834) that DroneLink keeps. Layout, 37 bytes: roll, pitch,
 * yaw, then x, y, z speed as shorts (0..11), latitude and longitude doubles (12..27), height float
 * (28..31), index byte (32) and clock (33..36).
 */
public class AttitudeReader {

	public static float getYaw() {
		byte[] data = ByteUtils.copyRange(DroneLink.fly_atti_info, 4, 2);
		return ByteUtils.readShort(data)*180.0f/32767;
	}

	/**
	 * @Description : 纬度，单位 °
	 */
	public static double getPitch() {
		byte[] data = ByteUtils.copyRange(DroneLink.fly_atti_info, 12, 8);
		// The stored value is in radians, for example 0.5 becomes about 28.65 degrees.
		return ByteUtils.readDouble(data)*180/Math.PI;
	}

	/**
	 * @Description : 经度，单位 °
	 */
	public static double getRoll() {
		byte[] data = ByteUtils.copyRange(DroneLink.fly_atti_info, 20, 8);
		return ByteUtils.readDouble(data)*180/Math.PI;
	}

	/** The target waypoint index, the only single-byte field in the attitude packet. */
	public static int getMode() {
		return DroneLink.fly_atti_info[32] & 0xFF;
	}
}
