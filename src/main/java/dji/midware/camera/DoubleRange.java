/*
 * Mutable pair of double bounds; nothing checks that lower does not exceed upper.
 */
package dji.midware.camera;

public class DoubleRange
{
    public double lower;
    public double upper;
}
