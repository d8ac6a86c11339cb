/*
 * Debug switch and two-byte frame head for the relay package.
 */
package dji.midware.tcp.relay;

public class Config {

	protected static final boolean DEBUG_ON = false;

	protected static final short HEAD = (short) 0xBB55;


}
