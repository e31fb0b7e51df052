/*
 * Builds a banner for a received doodle from two cooperating instances of one class. Variant 0
 * reads container and content colors from the color scheme and passes them to o4_2.a, with a
 * variant-1 instance as its content lambda. Variant 1 lays out a full-width row holding the
 * message text and a button whose click handler captures the note and the state. Both variants
 * take the composer and a changed bitmask and return Unit.
 */
package app.ui;

import app.pairing.DoodleNote;
import v0.b5_2;
import v0.c5_2;
import v0.o4_2;
import v0.x4_2;

/**
 * Renders an in-app notice for a received doodle. Variant 0 draws the surface around a variant-1
 * instance that shares the same note and state, so both halves always see the same values.
 */
public final class NoteBannerContent implements nd.Function2 {
    // 0 draws the surface, 1 draws its row content
    public final int variant;
    public final DoodleNote note;
    public final y0.MutableState state;

    /**
     * The variant comes last, after the note and state it shares with its partner instance.
     */
    public NoteBannerContent(DoodleNote note, y0.MutableState state, int variant) {
        this.variant = variant;
        this.note = note;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (variant) {
            case 0:
                {
                    y0.ComposerImpl composer = (y0.ComposerImpl) arg1;
                    int changed = (Integer) arg2;
                    // The body runs only when composer.O returns true for the low bit of changed
                    // and for whether its low two bits differ from 2. Otherwise skipToGroupEnd
                    // runs instead.
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        // Container and content colors both come from the same color-scheme local,
                        // read once each.
                        y0.i2_2 colorSchemeLocal = v0.v_2.a;
                        long containerColor = ((v0.u_2) composer.consume(colorSchemeLocal)).c;
                        long contentColor = ((v0.u_2) composer.consume(colorSchemeLocal)).d;
                        // The content lambda is built by i1.i.e from a fixed key, a new variant-1
                        // instance and the composer, so the banner body reads this same note and
                        // state.
                        o4_2.a(null, f0.e_2.a(18), containerColor, contentColor, 0.0F, 6,
                                i1.i.e(-712879418, new NoteBannerContent(this.note, state, 1), composer),
                                composer, 12779520, 81);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return ad.Unit.INSTANCE;
                }
            default:
                {
                    y0.ComposerImpl composer = (y0.ComposerImpl) arg1;
                    int changed = (Integer) arg2;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        o1.p_2 modifier = z.b_2.w(z.i1_2.b(o1.m_2.a, 1.0f), 16, 8, 0.0f, 8, 4);
                        o1.f_2 verticalAlignment = o1.b_2.t;
                        z.f1_2 measurePolicy = z.e1_2.a(z.h_2.a, verticalAlignment, composer, 48);
                        int keyHash = Long.hashCode(composer.T);
                        y0.j1_2 localMap = composer.l();
                        o1.p_2 materialized = o1.a.c(modifier, composer);
                        o2.g_2.i.getClass();
                        o2.z_2 factory = o2.f_2.b;
                        // The row node is opened here and closed by composer.p(true) at the end of
                        // this branch. composer.S picks between creating a node from the factory
                        // and reusing the current one.
                        composer.startReusableNode();
                        if (composer.S) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        // These calls run only after the node is created or reused. They pass it
                        // the measure policy, local map, key hash and materialized modifier
                        // computed above.
                        y0.p_2.B(measurePolicy, o2.f_2.e, composer);
                        y0.p_2.B(localMap, o2.f_2.d, composer);
                        y0.p_2.B(keyHash, o2.f_2.f, composer);
                        y0.p_2.x(composer, o2.f_2.g);
                        y0.p_2.B(materialized, o2.f_2.c, composer);
                        // A null note, a null author name or a name for which vd.f_2.p holds
                        // becomes "Someone".
                        DoodleNote note = this.note;
                        String name;
                        if (note != null && (name = note.authorName) != null) {
                            if (vd.f_2.p(name)) {
                                name = "Someone";
                            }
                        } else {
                            name = "Someone";
                        }
                        // Example: a missing note, or an authorName that vd.f_2.p holds for,
                        // yields "Someone sent a new doodle. It’s in History."
                        String message = n5.c_2.t(name, " sent a new doodle. It\u2019s in History.");
                        if (!(1.0F > 0.0)) {
                            a0.a.a("invalid weight; must be greater than zero");
                        }
                        z.p0_2 weight = new z.p0_2(1.0F, true);
                        // The text style is field k of the value read from the c5_2.a local during
                        // this composition.
                        z2.m0_2 textStyle = ((b5_2) composer.consume(c5_2.a)).k;
                        x4_2.b(message, weight, 0L, 0L, d3.s_2.p, 0L, null, 0L, 0, false, 0, 0, textStyle, composer,
                                1572864, 0, 131004);
                        y0.MutableState state = this.state;
                        // The click handler is rebuilt only when the state holder or the note
                        // instance changes. Otherwise the remembered one is reused across
                        // recompositions.
                        boolean invalid = composer.changed(state) | composer.changedInstance(note);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == y0.j_2.a) {
                            // The new handler is a c0.v0_2 built with 3, the note and the state.
                            // It is stored, so later recompositions reuse it.
                            onClick = new c0.v0_2(3, note, state);
                            composer.updateRememberedValue(onClick);
                        }
                        v0.i2_2.e((nd.Function0) onClick, null, false, null, null,
                                ComposableLambdas.notificationButtonLabel, composer, 1572864, 62);
                        composer.p(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return ad.Unit.INSTANCE;
                }
        }
    }
}
