/*
 * Composable body for an avatar, chosen by mode. Mode 0 hands the text, plus a value from
 * y0.p_2.D(1), to AccountSections.avatar. Mode 1 lays out a fixed-size box and draws one letter of
 * the text inside it. Only the two constructors set mode. invoke switches on mode, and any value
 * other than 0 goes to the box branch.
 */
package app.ui;

import app.theme.Theme;
import v0.b5_2;
import v0.c5_2;
import v0.x4_2;

/**
 * mode 0 renders avatar with the text. mode 1 draws a box of size 56 with the text's first letter
 * in upper case.
 */
public final class AvatarContent implements nd.e_2 {
    public final int mode;
    public final String text;

    /**
     * Builds mode 0.
     */
    public AvatarContent(int flags, String text) {
        this.mode = 0;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                y0.e0_2 composer = (y0.e0_2) obj;
                ((Number) obj2).intValue();
                int value = y0.p_2.D(1);
                AccountSections.avatar(this.text, composer, value);
                return ad.o_2.a;
            default:
                int $changed = ((Number) obj2).intValue();
                y0.e0_2 composer2 = (y0.e0_2) obj;
                // The box is emitted only when the composer check passes for the low bits of
                // $changed. Otherwise only composer2.R() runs. For example, $changed = 2 gives (2
                // & 3) == 2, so the second argument is false.
                if (composer2.O($changed & 1, ($changed & 3) != 2)) {
                    o1.p_2 modifier = z.i1_2.g(o1.m_2.a, 56);
                    m2.o0_2 measurePolicy = z.n_2.d(o1.b_2.e, false);
                    int $composite = Long.hashCode(composer2.T);
                    y0.j1_2 $composite2 = composer2.l();
                    o1.p_2 modifier2 = o1.a.c(modifier, composer2);
                    o2.g_2.i.getClass();
                    o2.z_2 composerStack = o2.f_2.b;
                    // The calls from a0 through p(true) form one sequence. The five y0.p_2 writes
                    // come first and the label is emitted before p(true).
                    composer2.a0();
                    if (composer2.S) {
                        composer2.k(composerStack);
                    } else {
                        composer2.k0();
                    }
                    y0.p_2.B(measurePolicy, o2.f_2.e, composer2);
                    y0.p_2.B($composite2, o2.f_2.d, composer2);
                    y0.p_2.B($composite, o2.f_2.f, composer2);
                    y0.p_2.x(composer2, o2.f_2.g);
                    y0.p_2.B(modifier2, o2.f_2.c, composer2);
                    final String text = this.text;
                    // Empty text shows "?", otherwise the first char is upper-cased, so "bob"
                    // shows "B". text must not be null.
                    Character first = text.length() == 0 ? null : Character.valueOf(text.charAt(0));
                    String initial = first != null ? String.valueOf(Character.toUpperCase(first.charValue())) : "?";
                    z2.m0_2 style = ((b5_2) composer2.j(c5_2.a)).f;
                    d3.s_2 fontWeight = d3.s_2.q;
                    // The initial is drawn with Theme.textColor, font weight d3.s_2.q and the text
                    // style read from the composer local c5_2.a. The remaining arguments are zero,
                    // null or false.
                    x4_2.b(initial, null, Theme.textColor, 0L, fontWeight, 0L, null, 0L, 0, false, 0, 0, style, composer2, 1573248, 0, 131002);
                    composer2.p(true);
                } else {
                    composer2.R();
                }
                return ad.o_2.a;
        }
    }

    /**
     * Builds mode 1.
     */
    public AvatarContent(String text) {
        this.mode = 1;
        this.text = text;
    }
}
