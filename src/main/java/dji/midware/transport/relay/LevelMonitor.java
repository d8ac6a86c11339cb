/*
 * Static holder for the latest level and voltage from the relay, filled by parseStatus with
 * checksum-valid packets. A 5-byte packet carries only a level at byte 3, and a 7-byte packet adds
 * a voltage. Other lengths are ignored. Bad data clears earlier readings only when they were
 * valid. Logging goes through CameraRelayClient.getInstance, which constructs and connects a
 * client if none exists.
 */
package dji.midware.transport.relay;

import dji.midware.util.ByteUtils;

public class LevelMonitor {
	private static int voltage = -1;
	
	private static int level = -1;
	
	private static boolean valid = false;

	public static int getLevel() {
		return LevelMonitor.level;
	}
	
	public static int getVoltage() {
		return LevelMonitor.voltage;
	}


	public static void parseStatus(byte[] data) {
		int totalLength = data.length;
		CameraRelayClient.getInstance().log("recvParse.length = " +  totalLength);
		int levelValue;
		if (totalLength == 5) {
			levelValue = data[3];
			CameraRelayClient.getInstance().log( "<1>level = " + levelValue);
			// Levels outside 0-10 are rejected. Bytes are signed, so for example 0xF5 reads as -11
			// and fails as well.
			if (levelValue > 10 || levelValue < 0 ) {
				if (valid) {			
					reset();
				}
				return;
			}
			
			level = levelValue;
			// A level-only packet clears any voltage kept from an earlier 7-byte packet.
			voltage = -1;
			valid = true;
			return;
		} 
		
		if (totalLength == 7) {
			levelValue = data[3];
			CameraRelayClient.getInstance().log("<2>level = " + levelValue);
			// the voltage is BCD-coded in bytes 4 and 5
			String str = ByteUtils.toHex(data[4]) + ByteUtils.toHex(data[5]);
			int vol = -1;
			try {
				// If the text is not a decimal number, parsing throws and vol stays -1, which
				// rejects the packet below.
				vol = Integer.parseInt(str);
			} catch (NumberFormatException e) {

			}
			CameraRelayClient.getInstance().log("<2>voltage = " + vol);
		
			if ((levelValue > 10 || levelValue < 0 ) || (vol == -1 )) {
				if (valid) {			
					reset();
				}
				return;
			}
			
			level = levelValue;
			voltage = vol;
			
			valid = true;
			
			return;
		}
	}
	
	 public static void reset() {
		level = -1;
		voltage = -1;
		valid = false; 

	}
}
