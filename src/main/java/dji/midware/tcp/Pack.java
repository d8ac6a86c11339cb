package dji.midware.tcp;

public abstract class Pack {
    protected String TAG = getClass().getSimpleName();
	public byte[] buffer;
	public short sof; // frame head
	public byte cmdType; //pack type
	public byte cmd; //cmd code
	public byte ccode; //code
	public byte length; //length
	public short seq; //seq
	public byte[] data;//data
	public byte checkSum;
}
