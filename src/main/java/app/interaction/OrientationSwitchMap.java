/*
 * Lookup table indexed by i0_2 ordinals; slot 2 is set to 1 and the rest stay 0.
 */
package app.interaction;

public abstract class OrientationSwitchMap {
    public static final int[] $SwitchMap$v$i0_2;

    static {
        int[] map = new int[i0_2.values().length];
        // If Yes is missing at run time, the NoSuchFieldError is swallowed and the table stays all
        // zero.
        try {
            i0_2 value = i0_2.Yes;
            map[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$v$i0_2 = map;
    }
}
