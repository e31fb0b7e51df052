/*
 * Values built once at class load and shared by all users: defaultSpring, defaultCache built with
 * 20, and defaultFlingDecay wrapping a new q.r0_2.
 */
package app.interaction;

public abstract class SharedDefaults {
    public static final r.i1_2 defaultSpring = r.c_2.r(0, 7, null);
    public static final r.k1_2 defaultCache = new r.k1_2(20);
    public static final r.t_2 defaultFlingDecay;

    static {
        q.r0_2 decay = new q.r0_2();
        defaultFlingDecay = new r.t_2(decay);
    }
}
