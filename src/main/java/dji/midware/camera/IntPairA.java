/*
 * Two public int fields, both starting at zero, with no behaviour.
 */
package dji.midware.camera;

public class IntPairA
{
    public int first = 0;
    public int second = 0;
}
