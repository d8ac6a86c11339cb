/*
 * Holds the byte constants for the rc package: a debug switch, a two-byte frame head, command-type
 * and command codes, and a table of one-byte parameter indices. Most indices are written as
 * offsets from INDEX_HWMAP_0, so changing that base moves every derived block together. The timer,
 * state, stick, calibration, version and reset indices are fixed literals that stay put. Checked
 * value by value, no two indices share a value.
 */
package dji.midware.tcp.rc;

public class Config {
	protected static final boolean DEBUG_ON = false;
	/**
	 * 0xBB55 is 47957, above the short maximum of 32767, so the cast is required and the stored
	 * value is -17579 with the same 16-bit pattern.
	 */
	protected static final short HEAD = (short) 0xBB55;

	protected static final byte HEART = 0x05;

	protected static final byte GETPARM = 0x71;
	protected static final byte SETPARM = 0x70;

	/**
	 * Each ACK code equals its plain counterpart with bit 0x40 set: 0x0B | 0x40 = 0x4B and 0x19 |
	 * 0x40 = 0x59.
	 */
	protected static final byte CMDTYPE_ACK_FLY_RC = 0x4B;
	protected static final byte CMDTYPE_RC_FLY = 0x19;
	protected static final byte CMDTYPE_ACK_RC_FLY = 0x59;
	protected static final byte CMDTYPE_FLY_RC = 0x0B;

	/**
	 * Codes 0x81..0x85 exceed 127, so each needs the (byte) cast and is stored negative; for
	 * example, 0x81 becomes -127.
	 */
	protected static final byte CMD_TAKEPHOTO = (byte) 0x81;
	protected static final byte CMD_TAKEVIDEO = (byte) 0x82;
	protected static final byte CMD_GETWIFI = (byte) 0x83;
	protected static final byte CMD_GETRF = (byte) 0x85;
	protected static final byte CMD_GETPOWER = (byte) 0x84;

	/** 通道映射索引开始 */
	public static final byte INDEX_HWMAP_0 = 0x28;
	/**
	 * INDEX_HWMAP_0 is 40, so this block covers 41..59 (0x29..0x3B); each sum is a constant
	 * expression that fits in a byte, so no cast is needed.
	 */
	public static final byte INDEX_HWMAP_1 = INDEX_HWMAP_0 + 1;
	public static final byte INDEX_HWMAP_2 = INDEX_HWMAP_0 + 2;
	public static final byte INDEX_HWMAP_3 = INDEX_HWMAP_0 + 3;
	public static final byte INDEX_HWMAP_4 = INDEX_HWMAP_0 + 4;
	public static final byte INDEX_HWMAP_5 = INDEX_HWMAP_0 + 5;
	public static final byte INDEX_HWMAP_6 = INDEX_HWMAP_0 + 6;
	public static final byte INDEX_HWMAP_7 = INDEX_HWMAP_0 + 7;
	public static final byte INDEX_HWMAP_8 = INDEX_HWMAP_0 + 8;
	public static final byte INDEX_HWMAP_9 = INDEX_HWMAP_0 + 9;
	public static final byte INDEX_HWMAP_10 = INDEX_HWMAP_0 + 10;
	public static final byte INDEX_HWMAP_11 = INDEX_HWMAP_0 + 11;
	public static final byte INDEX_HWMAP_12 = INDEX_HWMAP_0 + 12;
	public static final byte INDEX_HWMAP_13 = INDEX_HWMAP_0 + 13;
	public static final byte INDEX_HWMAP_14 = INDEX_HWMAP_0 + 14;
	public static final byte INDEX_HWMAP_15 = INDEX_HWMAP_0 + 15;
	public static final byte INDEX_HWMAP_16 = INDEX_HWMAP_0 + 16;
	public static final byte INDEX_HWMAP_17 = INDEX_HWMAP_0 + 17;
	public static final byte INDEX_HWMAP_18 = INDEX_HWMAP_0 + 18;
	public static final byte INDEX_HWMAP_19 = INDEX_HWMAP_0 + 19;

	/**
	 * The CH block continues straight after HWMAP_19, running from 40 + 20 = 60 (0x3C) up to 40 +
	 * 39 = 79 (0x4F).
	 */
	public static final byte INDEX_CHMAP_0 = INDEX_HWMAP_0 + 20;
	public static final byte INDEX_CHMAP_1 = INDEX_HWMAP_0 + 21;
	public static final byte INDEX_CHMAP_2 = INDEX_HWMAP_0 + 22;
	public static final byte INDEX_CHMAP_3 = INDEX_HWMAP_0 + 23;
	public static final byte INDEX_CHMAP_4 = INDEX_HWMAP_0 + 24;
	public static final byte INDEX_CHMAP_5 = INDEX_HWMAP_0 + 25;
	public static final byte INDEX_CHMAP_6 = INDEX_HWMAP_0 + 26;
	public static final byte INDEX_CHMAP_7 = INDEX_HWMAP_0 + 27;
	public static final byte INDEX_CHMAP_8 = INDEX_HWMAP_0 + 28;
	public static final byte INDEX_CHMAP_9 = INDEX_HWMAP_0 + 29;
	public static final byte INDEX_CHMAP_10 = INDEX_HWMAP_0 + 30;
	public static final byte INDEX_CHMAP_11 = INDEX_HWMAP_0 + 31;
	public static final byte INDEX_CHMAP_12 = INDEX_HWMAP_0 + 32;
	public static final byte INDEX_CHMAP_13 = INDEX_HWMAP_0 + 33;
	public static final byte INDEX_CHMAP_14 = INDEX_HWMAP_0 + 34;
	public static final byte INDEX_CHMAP_15 = INDEX_HWMAP_0 + 35;
	public static final byte INDEX_CHMAP_16 = INDEX_HWMAP_0 + 36;
	public static final byte INDEX_CHMAP_17 = INDEX_HWMAP_0 + 37;
	public static final byte INDEX_CHMAP_18 = INDEX_HWMAP_0 + 38;
	public static final byte INDEX_CHMAP_19 = INDEX_HWMAP_0 + 39;

	/**
	 * 40 + 40 = 80 (0x50), between the CH and MSEL blocks.
	 */
	public static final byte INDEX_MASTER = INDEX_HWMAP_0 + 40;

	public static final byte INDEX_MSEL_0 = INDEX_HWMAP_0 + 41;
	public static final byte INDEX_MSEL_1 = INDEX_HWMAP_0 + 42;
	public static final byte INDEX_MSEL_2 = INDEX_HWMAP_0 + 43;
	public static final byte INDEX_MSEL_3 = INDEX_HWMAP_0 + 44;
	public static final byte INDEX_MSEL_4 = INDEX_HWMAP_0 + 45;
	public static final byte INDEX_MSEL_5 = INDEX_HWMAP_0 + 46;
	public static final byte INDEX_MSEL_6 = INDEX_HWMAP_0 + 47;
	public static final byte INDEX_MSEL_7 = INDEX_HWMAP_0 + 48;

	/**
	 * MSEL takes 81..88 and SSEL takes 90..97 (0x5A..0x61); offset 49, value 0x59, is left
	 * unassigned between the two select blocks.
	 */
	public static final byte INDEX_SSEL_0 = INDEX_HWMAP_0 + 50;
	public static final byte INDEX_SSEL_1 = INDEX_HWMAP_0 + 51;
	public static final byte INDEX_SSEL_2 = INDEX_HWMAP_0 + 52;
	public static final byte INDEX_SSEL_3 = INDEX_HWMAP_0 + 53;
	public static final byte INDEX_SSEL_4 = INDEX_HWMAP_0 + 54;
	public static final byte INDEX_SSEL_5 = INDEX_HWMAP_0 + 55;
	public static final byte INDEX_SSEL_6 = INDEX_HWMAP_0 + 56;
	public static final byte INDEX_SSEL_7 = INDEX_HWMAP_0 + 57;

	/**
	 * These need the (byte) cast and lie above every other index, past the calibration values
	 * 0x96..0x99.
	 */
	public static final byte INDEX_VERSION = (byte) 0xA0;
	public static final byte INDEX_RESET = (byte) 0xA1;

	/**
	 * MONITOR_0 is 40 + 80 = 120 (0x78), and MONITOR_7 reaches 127, the largest byte value, so
	 * these eight need no cast.
	 */
	public static final byte INDEX_MONITOR_0 = INDEX_HWMAP_0 + 80;
	public static final byte INDEX_MONITOR_1 = INDEX_HWMAP_0 + 81;
	public static final byte INDEX_MONITOR_2 = INDEX_HWMAP_0 + 82;
	public static final byte INDEX_MONITOR_3 = INDEX_HWMAP_0 + 83;
	public static final byte INDEX_MONITOR_4 = INDEX_HWMAP_0 + 84;
	public static final byte INDEX_MONITOR_5 = INDEX_HWMAP_0 + 85;
	public static final byte INDEX_MONITOR_6 = INDEX_HWMAP_0 + 86;
	public static final byte INDEX_MONITOR_7 = INDEX_HWMAP_0 + 87;
	/**
	 * From here the sum passes 127, so the (byte) cast is required and wraps the value: 40 + 88 =
	 * 128 becomes -128 (pattern 0x80), and MONITOR_19, 40 + 99 = 139, becomes -117 (pattern 0x8B).
	 */
	public static final byte INDEX_MONITOR_8 = (byte) (INDEX_HWMAP_0 + 88);
	public static final byte INDEX_MONITOR_9 = (byte) (INDEX_HWMAP_0 + 89);

	public static final byte INDEX_MONITOR_10 = (byte) (INDEX_HWMAP_0 + 90);
	public static final byte INDEX_MONITOR_11 = (byte) (INDEX_HWMAP_0 + 91);
	public static final byte INDEX_MONITOR_12 = (byte) (INDEX_HWMAP_0 + 92);
	public static final byte INDEX_MONITOR_13 = (byte) (INDEX_HWMAP_0 + 93);
	public static final byte INDEX_MONITOR_14 = (byte) (INDEX_HWMAP_0 + 94);
	public static final byte INDEX_MONITOR_15 = (byte) (INDEX_HWMAP_0 + 95);
	public static final byte INDEX_MONITOR_16 = (byte) (INDEX_HWMAP_0 + 96);
	public static final byte INDEX_MONITOR_17 = (byte) (INDEX_HWMAP_0 + 97);
	public static final byte INDEX_MONITOR_18 = (byte) (INDEX_HWMAP_0 + 98);
	public static final byte INDEX_MONITOR_19 = (byte) (INDEX_HWMAP_0 + 99);


	/** 环境预警 */
	public static final byte INDEX_ALERT_WIFI_VALUE = INDEX_HWMAP_0 + 64;

	/**
	 * With the value index above, the WIFI alert block takes 104..107 (0x68..0x6B) and the RF
	 * block takes 108..111 (0x6C..0x6F), in the gap between SSEL_7 and MONITOR_0. Both blocks keep
	 * the order value, door, state, enable.
	 */
	public static final byte INDEX_ALERT_WIFI_DOOR = INDEX_HWMAP_0 + 65;

	public static final byte INDEX_ALERT_WIFI_STATE = INDEX_HWMAP_0 + 66;

	public static final byte INDEX_ALERT_WIFI_ENABLE = INDEX_HWMAP_0 + 67;

	public static final byte INDEX_ALERT_RF_VALUE = INDEX_HWMAP_0 + 68;

	public static final byte INDEX_ALERT_RF_DOOR = INDEX_HWMAP_0 + 69;

	public static final byte INDEX_ALERT_RF_STATE = INDEX_HWMAP_0 + 70;

	public static final byte INDEX_ALERT_RF_ENABLE = INDEX_HWMAP_0 + 71;

	/**
	 * These are fixed low values 0x0A, 0x0B and 0x0D, all below the 0x28 base, so they cannot
	 * collide with the offset blocks.
	 */
	public static final byte INDEX_IOCSTATE = 0x0B;

	public static final byte INDEX_CTRMODE = 0x0A;

	public static final byte INDEX_CAMSTATE = 0x0D;

	/** 定时检测 */
	public static final byte INDEX_TIMER_MINUTE = 0x15;

	/**
	 * With INDEX_TIMER_MINUTE, the timer indices form the contiguous run 0x15..0x1A, also below
	 * the 0x28 base.
	 */
	public static final byte INDEX_TIMER_SECOND = 0x16;

	public static final byte INDEX_TIMER_MILISEC = 0x17;

	public static final byte INDEX_TIMER_STATE = 0x18;

	public static final byte INDEX_TIMER_MODE = 0x19;

	public static final byte INDEX_TIMER_LIMIT = 0x1A;

	/**
	 * 0x8C follows the last MONITOR pattern, 0x8B; with INDEX_CALIB_START, INDEX_CALIB_STATE,
	 * INDEX_SMARTHOME and INDEX_TRAINSTART it forms the run 0x8C..0x90.
	 */
	public static final byte INDEX_STICKMODE = (byte) 0x8C;

	public static final byte INDEX_SMARTHOME = (byte) 0x8F;

	public static final byte INDEX_TRAINSTART = (byte) 0x90;

	public static final byte INDEX_CALIB_STATE = (byte) 0x8E;
	public static final byte INDEX_CALIB_START = (byte) 0x8D;

	/**
	 * The stick calibration indices run 0x96..0x99, with the right pair numerically before the
	 * left pair, despite the order they are declared in.
	 */
	public static final byte INDEX_CALIB_LEFT_X = (byte) 0x98;
	public static final byte INDEX_CALIB_LEFT_Y = (byte) 0x99;

	public static final byte INDEX_CALIB_RIGHT_X = (byte) 0x96;
	public static final byte INDEX_CALIB_RIGHT_Y = (byte) 0x97;

}
