/*
 * Packs the raw bits of two floats into one long, with val1 in the high half and val2 in the low
 * half.
 */
package compat;

public abstract class FloatPacker
{
    public static final long packFloats(float val1, float val2) {
        return (long)Float.floatToRawIntBits(val1) << 32 |
                ((long)Float.floatToRawIntBits(val2) & 0xFFFFFFFFL);
    }
}
