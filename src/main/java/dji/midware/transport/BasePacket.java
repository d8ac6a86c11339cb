/*
 * Holds the decoded header fields, payload, checksum and raw bytes that outgoing and received
 * frames share.
 */
package dji.midware.transport;

public abstract class BasePacket {

	public short sequenceId;

	public byte length;

	public byte attributes;

	public short targetId;

	public byte cmdId;

	public byte extFlag;

	public byte[] payload;

	public byte checksum;

	public byte[] rawBytes;

	protected String tag = this.getClass().getSimpleName(); // 日志tag
}
