/*
 * Plain holder for a latitude/longitude pair with status and type bytes, all zero by default.
 */
package dji.midware.camera;

public class DoublePoint
{
    private byte version = 1;
    public double latitude = 0.0D;
    public double longitude = 0.0D;
    public byte status = 0;
    public byte type = 0;
}
