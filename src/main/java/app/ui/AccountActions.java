/*
 * Supplies five small bodies for account dialogs from one class, chosen by variant: the
 * permanent-deletion warning text followed by an input bound to valueState, a password input bound
 * to it, a dismiss button, a round colour swatch and a cancel button. Every body takes the
 * composer and a changed-flags Integer, does its work only when composer.O returns true, otherwise
 * calls only composer.R, and always returns ad.o_2.a. Callbacks wrapping valueState are created
 * only when composer.L yields the sentinel y0.j_2.a, and are then handed to composer.h0.
 */
package app.ui;

import v0.x4_2;

public final class AccountActions implements nd.e_2 {
    /**
     * Selects the body in invoke: 0 is the deletion warning plus input, 1 the password input, 2
     * the dismiss button and 3 the swatch; 4 and every other value fall to the default branch with
     * the cancel button.
     */
    public final int variant;
    /**
     * Variants 0 and 1 cast its value to String, so there it must hold a String or null. Variants
     * 2 and 4 wrap the state object itself in a callback, and variant 3 passes it to
     * AccountSections.swatchColor.
     */
    public final y0.w0_2 valueState;

    public AccountActions(y0.w0_2 valueState, int variant) {
        this.variant = variant;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    y0.e0_2 composer = (y0.e0_2) obj;
                    int changed = (Integer) obj2;
                    // Same gate in every variant. The second argument is false only when the two
                    // low bits of changed equal 2: changed 2 gives false, and changed 0, 3 or 6
                    // give true. Bit 0 goes in as the first argument.
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        z.t_2 columnPolicy = z.s_2.a(z.h_2.c, o1.b_2.u, composer, 0);
                        // The composite key is composer.T folded to an int by Long.hashCode. It is
                        // passed to y0.p_2.B together with the locals from l() and the column
                        // modifier, using the o2.f_2 setters below.
                        int compositeKey = Long.hashCode(composer.T);
                        y0.j1_2 locals = composer.l();
                        o1.m_2 base = o1.m_2.a;
                        o1.p_2 columnModifier = o1.a.c(base, composer);
                        o2.g_2.i.getClass();
                        o2.z_2 nodeFactory = o2.f_2.b;
                        composer.a0();
                        // k(nodeFactory) runs when composer.S is true and k0 runs otherwise. The
                        // setter calls that follow run on both paths.
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.k0();
                        }
                        y0.p_2.B(columnPolicy, o2.f_2.e, composer);
                        y0.p_2.B(locals, o2.f_2.d, composer);
                        y0.p_2.B(compositeKey, o2.f_2.f, composer);
                        y0.p_2.x(composer, o2.f_2.g);
                        y0.p_2.B(columnModifier, o2.f_2.c, composer);
                        x4_2.b("This permanently deletes your profile, account, and every doodle you sent across your spaces. This cannot be undone.",
                                null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                        y0.w0_2 state = this.valueState;
                        String value = (String) state.getValue();
                        o1.p_2 fieldModifier = z.b_2.w(z.i1_2.b(base, 1.0F), 0.0F, 16, 0.0F, 0.0F, 13);
                        // The change callback is built only when L returns the sentinel, then
                        // handed to h0. This branch does not also test composer.f(state), so a new
                        // valueState object on a later pass does not by itself cause a rebuild.
                        Object onValueChange = composer.L();
                        if (onValueChange == y0.j_2.a) {
                            onValueChange = new g0.n1_2(state, 4);
                            composer.h0(onValueChange);
                        }
                        v0.z1_2.a(value, (nd.c_2) onValueChange, fieldModifier, false, null, ComposeKeys.deleteConfirmLabel, null, null, null, true, 0, 0, null,
                                null, composer, 1573296, 12582912, 8257464);
                        // Pairs with the composer.a0 call that began the column. Variants 1 to 4
                        // start no node here and make no such call.
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return ad.o_2.a;
                }
            case 1:
                {
                    y0.e0_2 composer = (y0.e0_2) obj;
                    int changed = (Integer) obj2;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        y0.w0_2 state = this.valueState;
                        String value = (String) state.getValue();
                        o1.p_2 fieldModifier = z.i1_2.b(o1.m_2.a, 1.0F);
                        // Here the callback is rebuilt when composer.f(state) returns true, as
                        // well as when L returns the sentinel. A changed valueState therefore gets
                        // a fresh g0.n1_2 wrapping it.
                        boolean stateChanged = composer.f(state);
                        Object onValueChange = composer.L();
                        if (stateChanged || onValueChange == y0.j_2.a) {
                            onValueChange = new g0.n1_2(state, 9);
                            composer.h0(onValueChange);
                        }
                        v0.z1_2.a(value, (nd.c_2) onValueChange, fieldModifier, false, null, ComposeKeys.passwordLabel, null, null, null, true, 0, 0, null, null,
                                composer, 1573248, 12582912, 8257464);
                    } else {
                        composer.R();
                    }
                    return ad.o_2.a;
                }
            case 2:
                {
                    y0.e0_2 composer = (y0.e0_2) obj;
                    int changed = (Integer) obj2;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        y0.w0_2 state = this.valueState;
                        // Same rebuild rule as the password branch, using composer.f(state) or the
                        // sentinel. The callback here is b0.l_2 with code 11.
                        boolean stateChanged = composer.f(state);
                        Object onClick = composer.L();
                        if (stateChanged || onClick == y0.j_2.a) {
                            onClick = new b0.l_2(state, 11);
                            composer.h0(onClick);
                        }
                        v0.i2_2.i((nd.a) onClick, null, false, null, null, null, ComposeKeys.dismissLabel, composer, 805306368, 510);
                    } else {
                        composer.R();
                    }
                    return ad.o_2.a;
                }
            case 3:
                {
                    y0.e0_2 composer = (y0.e0_2) obj;
                    int changed = (Integer) obj2;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        // One circle object, f0.e_2.a, is used both for s1.g_2.a and for the outer
                        // t.m_2.g call with width 2 and v1.r_2.c. The fill colour reaches t.m_2.f
                        // through v1.x_2.c(AccountSections.swatchColor(valueState)).
                        o1.p_2 sized = z.i1_2.g(o1.m_2.a, 22);
                        f0.d_2 circle = f0.e_2.a;
                        // Color swatch clipped to a circle with a border
                        z.n_2.a(t.m_2.g(t.m_2.f(s1.g_2.a(sized, circle), v1.x_2.c(AccountSections.swatchColor(this.valueState)), v1.x_2.b), 2, v1.r_2.c, circle),
                                composer, 0);
                    } else {
                        composer.R();
                    }
                    return ad.o_2.a;
                }
            // Reached for variant 4 and any other value. The b0.l_2 callback with code 9 is built
            // only on the sentinel and is not rebuilt if valueState later differs.
            default:
                {
                    y0.e0_2 composer = (y0.e0_2) obj;
                    int changed = (Integer) obj2;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        Object onClick = composer.L();
                        if (onClick == y0.j_2.a) {
                            onClick = new b0.l_2(this.valueState, 9);
                            composer.h0(onClick);
                        }
                        v0.i2_2.i((nd.a) onClick, null, false, null, null, null, ComposeKeys.cancelLabel, composer, 805306374, 510);
                    } else {
                        composer.R();
                    }
                    return ad.o_2.a;
                }
        }
    }
}
