/*
 * Mutable pair of ints initialised to zero; it has no methods.
 */
package dji.midware.camera;

public class IntPairB
{
    public int first = 0;
    public int second = 0;
}
