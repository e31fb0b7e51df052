/*
 * Composable lambda that draws a doodle layer's text in the layer's color, at a font size derived
 * from the text length and scale. When editable, it gives the text and callback to g0.i.a together
 * with focus handling, a remembered gesture and a layout handler built from focusManager and
 * onClick. Otherwise it shows the text read-only with the same color, size and style.
 */
package app.ui;

import doodle.DoodleLayer;
import v0.x4_2;
import compat.la_2;

public final class TextBlockContent implements nd.e_2 {
    public final float scale;
    public final DoodleLayer layer;
    public final boolean editable;
    public final t1.l_2 focusManager;
    public final nd.a onClick;
    public final t1.u_2 focusRequester;
    public final nd.c_2 callback;

    public TextBlockContent(float scale, DoodleLayer layer, boolean editable, t1.l_2 focusManager, nd.a onClick, t1.u_2 focusRequester, nd.c_2 callback) {
        this.scale = scale;
        this.layer = layer;
        this.editable = editable;
        this.focusManager = focusManager;
        this.onClick = onClick;
        this.focusRequester = focusRequester;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DoodleLayer layer = this.layer;
        String textValue = layer.text;
        y0.e0_2 $composer = (y0.e0_2) obj;
        int $changed = (Integer) obj2;
        if ($composer.O($changed & 1, ($changed & 3) != 2)) {
            int finalMainColor = layer.color;
            // layer.text must not be null here. The size fraction shrinks with length: up to
            // 36 characters gives 0.075, up to 90 gives 0.06, and longer gives 0.048. For example,
            // 50 characters at scale 400 gives 24.
            float textSize = textValue.length() <= 36 ? 0.075f : textValue.length() <= 90 ? 0.06f : 0.048f;
            // The fraction is multiplied by scale before conversion. For example, 20 characters at
            // scale 400 gives 0.075 × 400 = 30.
            long fontSize = la_2.c(textSize * this.scale, 4294967296L);
            o1.m_2 baseModifier = o1.m_2.a;
            d3.s_2 textStyles = d3.s_2.q;
            // editable selects the group: the field branch and the plain-text branch use distinct
            // keys so their slots never mix.
            if (this.editable) {
                $composer.W(-1673542929);
                String str = this.layer.text;
                long textColor = v1.x_2.c(finalMainColor);
                z2.m0_2 textStyle$iv = new z2.m0_2(textColor, fontSize, textStyles, 0L, 3, 0L, 16744440);
                v1.n0_2 colors$iv = new v1.n0_2(v1.x_2.c(finalMainColor));
                g0.u0_2 autoGrow$iv = new g0.u0_2(3, 1, 7, 114);
                t1.l_2 focusManager = this.focusManager;
                nd.a onClick = this.onClick;
                // The handler built from focusManager and onClick is rebuilt when either one
                // changes.
                boolean invalid$iv = $composer.h(focusManager) | $composer.f(onClick);
                Object it$iv = $composer.L();
                if (invalid$iv || it$iv == y0.j_2.a) {
                    it$iv = new c0.d_2(13, focusManager, onClick);
                    $composer.h0(it$iv);
                }
                g0.t0 onTextLayout$iv2 = new g0.t0((nd.c_2) it$iv, 62);
                // Width fraction 1.0, then scale × 0.035 (14 at scale 400), then focusRequester,
                // applied in that order.
                o1.p_2 modifier = t1.d_2.j(z.b_2.s(z.i1_2.b(baseModifier, 1.0f), this.scale * 0.035f), this.focusRequester);
                // The b0.f_2(23) gesture callback is remembered once, with no key check.
                Object it$iv2 = $composer.L();
                if (it$iv2 == y0.j_2.a) {
                    it$iv2 = new b0.f_2(23);
                    $composer.h0(it$iv2);
                }
                o1.p_2 dragMoveGesture$iv = w2.n_2.a(modifier, false, (nd.c_2) it$iv2);
                g0.i.a(str, this.callback, dragMoveGesture$iv, false, textStyle$iv, autoGrow$iv, onTextLayout$iv2, false, 0, 0, null, null, null, colors$iv, null, $composer, 1572864, 0, 48920);
                $composer.p(false);
            } else {
                $composer.W(-1672319793);
                // Uses the same color, fontSize, styles and scale × 0.035 value as the field
                // branch, but without focus or gesture handling.
                x4_2.b(this.layer.text, z.b_2.s(baseModifier, this.scale * 0.035f), v1.x_2.c(finalMainColor), fontSize, textStyles, 0L, new k3.k_2(3), 0L, 0, false, 0, 0, null, $composer, 1572864, 0, 261032);
                $composer.p(false);
            }
        } else {
            $composer.R();
        }
        return ad.o_2.a;
    }
}
