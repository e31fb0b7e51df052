/*
 * Turns a zero-argument callback into a two-argument callable that takes a composer and an int of
 * change bits. The index picks one of seven ComposeKeys values. Every branch runs the same steps:
 * if composer.O, given the low bit and whether the low two bits differ from 2, returns true, it
 * calls v0.i2_2.i with the stored callback, the chosen key and the fixed numbers 805306368 and
 * 510. Otherwise it calls composer.R. Indexes 0 through 5 map to keyK0, keyUpperV, keyUpperC,
 * keyUpperY, keyUpperF and keyQ0, and any other index uses keyN0.
 */
package app.ui;

public final class ComposableLambdaWrapper implements nd.e_2 {
    /**
     * Values outside 0 to 5, including negatives, all take the keyN0 path after the switch.
     */
    public final int index;
    public final nd.a content;

    public ComposableLambdaWrapper(nd.a content, int index) { this.index = index; this.content = content; }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (this.index) {
            case 0: {
                int value = ((Number) o2).intValue();
                y0.e0_2 composer = (y0.e0_2) o1;
                // Only bits 0 and 1 are read. For value 2, value & 1 is 0 and (value & 3) != 2 is
                // false. For value 3 they are 1 and true. For value 0 they are 0 and true.
                if (composer.O(value & 1, (value & 3) != 2)) {
                    v0.i2_2.i(this.content, null, false, null, null, null, ComposeKeys.keyK0, composer, 805306368, 510);
                } else {
                    composer.R();
                }
                return ad.o_2.a;
            }
            case 1: {
                int value = ((Number) o2).intValue();
                y0.e0_2 composer = (y0.e0_2) o1;
                if (composer.O(value & 1, (value & 3) != 2)) {
                    v0.i2_2.i(this.content, null, false, null, null, null, ComposeKeys.keyUpperV, composer, 805306368, 510);
                } else {
                    composer.R();
                }
                return ad.o_2.a;
            }
            case 2: {
                int value = ((Number) o2).intValue();
                y0.e0_2 composer = (y0.e0_2) o1;
                if (composer.O(value & 1, (value & 3) != 2)) {
                    v0.i2_2.i(this.content, null, false, null, null, null, ComposeKeys.keyUpperC, composer, 805306368, 510);
                } else {
                    composer.R();
                }
                return ad.o_2.a;
            }
            case 3: {
                int value = ((Number) o2).intValue();
                y0.e0_2 composer = (y0.e0_2) o1;
                if (composer.O(value & 1, (value & 3) != 2)) {
                    v0.i2_2.i(this.content, null, false, null, null, null, ComposeKeys.keyUpperY, composer, 805306368, 510);
                } else {
                    composer.R();
                }
                return ad.o_2.a;
            }
            case 4: {
                int value = ((Number) o2).intValue();
                y0.e0_2 composer = (y0.e0_2) o1;
                if (composer.O(value & 1, (value & 3) != 2)) {
                    v0.i2_2.i(this.content, null, false, null, null, null, ComposeKeys.keyUpperF, composer, 805306368, 510);
                } else {
                    composer.R();
                }
                return ad.o_2.a;
            }
            case 5: {
                int value = ((Number) o2).intValue();
                y0.e0_2 composer = (y0.e0_2) o1;
                if (composer.O(value & 1, (value & 3) != 2)) {
                    v0.i2_2.i(this.content, null, false, null, null, null, ComposeKeys.keyQ0, composer, 805306368, 510);
                } else {
                    composer.R();
                }
                return ad.o_2.a;
            }
            default:
                break;
        }
        // Reached only from the default branch, because cases 0 to 5 each return.
        int value = ((Number) o2).intValue();
        y0.e0_2 composer = (y0.e0_2) o1;
        if (composer.O(value & 1, (value & 3) != 2)) {
            v0.i2_2.i(this.content, null, false, null, null, null, ComposeKeys.keyN0, composer, 805306368, 510);
        } else {
            composer.R();
        }
        return ad.o_2.a;
    }
}
