package dji.midware.camera;

/**
 * Reads the flight-state telemetry (push 833) that DroneLink keeps. The state packet layout is 44
 * bytes: gps and posture flag bytes, mode (2..5), then shorts and ints to 19, latitude and
 * longitude radians (20..35), height (36..39) and clock (40..43).
 */
public class StatusReader {
	/**
	 * @Description : 1 0 1水平速度模式 2 0 2水平位置模式
	 */
	public static int getState() {
		// Only the single bits 0x02, 0x08 and 0x10 map to 1, 2 and 3. Any other byte,
		// including combined bits, gives 0.
		switch (DroneLink.fly_state_info[0]) {
		case 2:
			return 1;
		case 8:
			return 2;
		case 0x10:
			return 3;
		default:
			return 0;
		}
	}

	/**
	 * Flight mode: 0 manual, 1 GPS cruise, 2 GPS atti, 3 atti, 11 waypoint, 12 go home, 13 pause,
	 * 14 single, 16 pause 2, 17 landing, 18 take-off.
	 */
	public static int getProgress() {
		// Only byte 2 of the 4-byte field is used. The result is -1 until a state packet has
		// been accepted since the last reset.
		return DroneLink.fly_state_info_geted ? DroneLink.fly_state_info[2] : -1;
	}
}
