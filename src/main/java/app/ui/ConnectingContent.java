/*
 * Emits a chain of nodes through the y0.e0_2 passed as obj: an outer node with boxPolicy holds one
 * inner node with rowPolicy, and connecting decides what goes inside that inner node. When
 * connecting is true, the inner node gets AccountSections.loadingIndicator, a z.b_2.e call and the
 * fixed text. Otherwise it gets the dot built from dotColor, a z.b_2.e call and label. Each node
 * follows the same order: a0, then k with nodeFactory or k0 depending on S, then the measure
 * policy, local map, key, key-hash update and modifier, and finally p(true) to close it.
 */
package app.ui;

import v0.x4_2;

import compat.y7_2;

/**
 * Shows either a progress indicator with a fixed "Connecting…" text or a colored dot with label.
 * All three inputs are fixed at construction.
 */
public final class ConnectingContent implements nd.e_2 {
    public final boolean connecting;
    public final int dotColor;
    public final String label;

    public ConnectingContent(int dotColor, String label, boolean connecting) {
        this.connecting = connecting;
        this.dotColor = dotColor;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.e0_2 composer = (y0.e0_2) obj;
        int changed = (Integer) obj2;
        o1.f_2 verticalAlignment = o1.b_2.t;
        // Only the low two bits matter. A low pair of 2 gives needsCompose false, while 0, 1 or 3
        // give true. forceBit is 1 for any odd changed.
        boolean needsCompose = (changed & 3) != 2;
        int forceBit = changed & 1;
        if (composer.O(forceBit, needsCompose)) {
            m2.o0_2 boxPolicy = z.n_2.d(o1.b_2.e, false);
            // Long.hashCode folds the 64-bit T into an int as the high word XOR the low word, so T
            // = 5 gives 5. The value is set on the node through setCompositeKey.
            int compositeKey = Long.hashCode(composer.T);
            y0.j1_2 localMap = composer.l();
            o1.m_2 modifier = o1.m_2.a;
            o1.p_2 boxModifier = o1.a.c(modifier, composer);
            o2.g_2.i.getClass();
            o2.z_2 nodeFactory = o2.f_2.b;
            composer.a0();
            // S selects between k with nodeFactory and k0. The setter calls below run after either
            // path.
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.k0();
            }
            o2.e_2 setMeasurePolicy = o2.f_2.e;
            y0.p_2.B(boxPolicy, setMeasurePolicy, composer);
            o2.e_2 setLocalMap = o2.f_2.d;
            y0.p_2.B(localMap, setLocalMap, composer);
            Integer boxedKey = compositeKey;
            o2.e_2 setCompositeKey = o2.f_2.f;
            y0.p_2.B(boxedKey, setCompositeKey, composer);
            o2.d_2 updateKeyHash = o2.f_2.g;
            y0.p_2.x(composer, updateKeyHash);
            o2.e_2 setModifier = o2.f_2.c;
            y0.p_2.B(boxModifier, setModifier, composer);
            // While connecting a progress indicator is shown, otherwise the icon with the label.
            if (this.connecting) {
                // Each branch passes its own distinct key to W and ends with p(false), after
                // p(true) has closed its inner node.
                composer.W(1384973229);
                // Both branches build the inner node from z.h_2.a, the shared verticalAlignment
                // and 48, so only the children differ.
                z.f1_2 rowPolicy = z.e1_2.a(z.h_2.a, verticalAlignment, composer, 48);
                int rowKey = Long.hashCode(composer.T);
                y0.j1_2 rowLocalMap = composer.l();
                o1.p_2 rowModifier = o1.a.c(modifier, composer);
                composer.a0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.k0();
                }
                y0.p_2.B(rowPolicy, setMeasurePolicy, composer);
                y0.p_2.B(rowLocalMap, setLocalMap, composer);
                y0.p_2.B(rowKey, setCompositeKey, composer);
                y0.p_2.x(composer, updateKeyHash);
                y0.p_2.B(rowModifier, setModifier, composer);
                // dotColor and label are ignored in this branch. The indicator and text do not
                // depend on them.
                AccountSections.loadingIndicator(0, 0, ((v0.u_2) composer.j(v0.v_2.a)).a, composer);
                // z.b_2.e receives a modifier built with 10 here and with 12 in the other branch.
                z.b_2.e(z.i1_2.j(modifier, 10), composer);
                x4_2.b("Connecting\u2026", null, 0L, 0L, d3.s_2.p, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0,
                        262078);
                composer.p(true);
                composer.p(false);
            } else {
                composer.W(1385286515);
                z.f1_2 rowPolicy = z.e1_2.a(z.h_2.a, verticalAlignment, composer, 48);
                int rowKey = Long.hashCode(composer.T);
                y0.j1_2 rowLocalMap = composer.l();
                o1.p_2 rowModifier = o1.a.c(modifier, composer);
                composer.a0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.k0();
                }
                y0.p_2.B(rowPolicy, setMeasurePolicy, composer);
                y0.p_2.B(rowLocalMap, setLocalMap, composer);
                y0.p_2.B(rowKey, setCompositeKey, composer);
                y0.p_2.x(composer, updateKeyHash);
                y0.p_2.B(rowModifier, setModifier, composer);
                // The dot is drawn at size 22, with its color resolved from dotColor.
                t.m_2.b(y7_2.c(this.dotColor, composer), null, z.i1_2.g(modifier, 22), null, m2.h_2.a, 0.0F, composer,
                        25016, 104);
                z.b_2.e(z.i1_2.j(modifier, 12), composer);
                d3.s_2 labelWeight = d3.s_2.p;
                // label is shown with the same weight, d3.s_2.p, as the fixed text in the
                // connecting branch.
                x4_2.b(this.label, null, 0L, 0L, labelWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0,
                        262078);
                composer.p(true);
                composer.p(false);
            }
            // Closes the outer node opened by the first a0; without it the a0 and p(true) calls
            // would be unbalanced.
            composer.p(true);
        } else {
            composer.R();
        }
        return ad.o_2.a;
    }
}
