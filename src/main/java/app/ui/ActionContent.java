/*
 * Implements a two-argument callback whose behaviour depends on variant. Variant 0 treats its
 * arguments as a y0.e0_2 and an Integer bit mask. It keeps a CallbackWrapper around onClick and a
 * b0.f_2 value across calls through L and h0, and passes both to o3.i.b. Any other variant passes
 * obj to onClick.
 */
package app.ui;

/**
 * Variant 0 composes a sized clickable element. Any other variant forwards obj to onClick and
 * ignores obj2.
 */
public final class ActionContent implements nd.e_2 {
    public final int variant;
    public final nd.c_2 onClick;

    public ActionContent(nd.c_2 onClick, int variant) {
        this.variant = variant;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                y0.e0_2 composer = (y0.e0_2) obj;
                int changed = (Integer) obj2;
                // Bits 0 and 1 of changed decide whether the body runs. For example, changed 2
                // gives O(0, false) and changed 3 gives O(1, true). When O returns false, only R
                // is called.
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    nd.c_2 onClick = this.onClick;
                    boolean callbackChanged = composer.f(onClick);
                    Object remembered = composer.L();
                    y0.c_2 empty = y0.j_2.a;
                    // A new wrapper is stored only when f reports onClick as changed or L returns
                    // the y0.j_2.a sentinel. An unchanged onClick reuses the earlier wrapper.
                    if (callbackChanged || remembered == empty) {
                        remembered = new CallbackWrapper(onClick, 0);
                        composer.h0(remembered);
                    }
                    nd.c_2 wrapper = (nd.c_2) remembered;
                    o1.p_2 sizeModifier = z.i1_2.c(z.i1_2.b(o1.m_2.a, 1.0F), 380);
                    Object semantics = composer.L();
                    // Unlike the wrapper, this value does not depend on onClick, so it is built
                    // only for the sentinel and never replaced.
                    if (semantics == empty) {
                        semantics = new b0.f_2(19);
                        composer.h0(semantics);
                    }
                    o3.i.b(wrapper, w2.n_2.a(sizeModifier, false, (nd.c_2) semantics), null, composer, 0);
                } else {
                    composer.R();
                }
                return ad.o_2.a;
            default:
                ad.o_2 unit = (ad.o_2) obj2;
                this.onClick.invoke(obj);
                return ad.o_2.a;
        }
    }
}
