/*
 * Supplies the content of a send button as a two-argument function that takes a composer and a
 * changed bitmask. In mode 0 it emits a row that shows either the AccountSections.tint call's
 * output while sending, or an icon, a spacer and a "Send" label. Every other mode delegates to
 * AccountSections.sendButton. The icon's vector is built on first use and kept in the static
 * w8.t_2.a, so all instances share one copy.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Mode 0 draws the button content. Every other mode, including 1, calls AccountSections.sendButton
 * with sending and y0.p_2.D(1).
 */
public final class SendButtonContent implements Function2 {

    /**
     * Read once per invoke into a local, and it alone decides which branch of the row is drawn.
     */
    public final boolean sending;

    /**
     * This constructor always selects mode 0.
     */
    public SendButtonContent(boolean sending) {
        mode=0;
        this.sending = sending;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch(mode){
            case 0:{
                y0.e0_2 composer = (y0.e0_2) obj;
                int changed = (Integer) obj2;
                // The row is emitted only when composer.O returns true for the low bit of changed
                // and for whether its low two bits differ from 2. Otherwise composer.R runs and
                // Unit is returned.
                if (composer.O(changed & 1, (changed & 3) != 2)) {

                    o1.p_2 paddingEnd = z.b_2.u(z.i1_2.b, 22, 0.0F, 2);
                    o1.f_2 alignment = o1.b_2.t;

                    z.f1_2 rowPolicy = z.e1_2.a(z.h_2.a, alignment, composer, 48);
                    int compositeKeyHash = Long.hashCode(composer.T);
                    y0.j1_2 compositionLocalMap = composer.l();
                    o1.p_2 materializedModifier = o1.a.c(paddingEnd, composer);
                    o2.z_2 nodeFactory = o2.f_2.b;
                    // Opens the row node, which composer.p(true) closes after either branch.
                    // composer.S decides whether a node is created from the factory or the
                    // existing one is reused.
                    composer.a0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.k0();
                    }
                    y0.p_2.B(rowPolicy, o2.f_2.e, composer);
                    y0.p_2.B(compositionLocalMap, o2.f_2.d, composer);
                    y0.p_2.B(compositeKeyHash, o2.f_2.f, composer);
                    y0.p_2.x(composer, o2.f_2.g);
                    y0.p_2.B(materializedModifier, o2.f_2.c, composer);

                    final boolean sending = this.sending;
                    // When sending is true, only the tint call runs. When it is false, the icon,
                    // an 8-wide spacer and the "Send" text are drawn. Each branch opens with W
                    // using its own constant and closes with p(false).
                    if (sending) {
                        composer.W(-5673009);
                        AccountSections.tint(0, 0, ((v0.u_2) composer.j(v0.v_2.a)).a, composer);
                        composer.p(false);
                    } else {

                        b2.g_2 imageVectorBuild;

                        composer.W(-5545134);
                        // Icon vector is built once and cached
                        b2.g_2 imageVector = w8.t_2.a;
                        // Only a call that finds the cache empty runs the builder below; later
                        // calls, from any instance, reuse the stored vector.
                        if (imageVector == null) {
                            b2.f_2 imageVectorBuilder = new b2.f_2("AutoMirrored.Rounded.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                            v1.n0_2 solidColor = new v1.n0_2(v1.r_2.b);


                            b2.h_2 pathBuilder = new b2.h_2(0);
                            pathBuilder.i(3.4f, 20.4f);
                            pathBuilder.h(17.45f, -7.48f);
                            pathBuilder.d(0.81f, -0.35f, 0.81f, -1.49f, 0.0f, -1.84f);
                            pathBuilder.g(3.4f, 3.6f);
                            pathBuilder.d(-0.66f, -0.29f, -1.39f, 0.2f, -1.39f, 0.91f);
                            pathBuilder.g(2.0f, 9.12f);
                            pathBuilder.d(0.0f, 0.5f, 0.37f, 0.93f, 0.87f, 0.99f);
                            pathBuilder.g(17.0f, 12.0f);
                            pathBuilder.g(2.87f, 13.88f);
                            pathBuilder.d(-0.5f, 0.07f, -0.87f, 0.5f, -0.87f, 1.0f);
                            pathBuilder.h(0.01f, 4.61f);
                            pathBuilder.d(0.0f, 0.71f, 0.73f, 1.2f, 1.39f, 0.91f);
                            pathBuilder.b();

                            // The finished path is added with the solid color before the vector is
                            // built and cached.
                            b2.f_2.a(imageVectorBuilder, pathBuilder.b, solidColor);


                            imageVectorBuild = imageVectorBuilder.b();
                            w8.t_2.a = imageVectorBuild;

                        } else {
                            imageVectorBuild = imageVector;
                        }
                        v0.u0_2.b(imageVectorBuild, null, null, 0L, composer, 48, 12);
                        z.b_2.e(z.i1_2.j(o1.m_2.a, 8), composer);
                        v0.x4_2.b("Send", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                        composer.p(false);
                    }
                    composer.p(true);
                    return Unit.INSTANCE;
                }
                composer.R();
                return Unit.INSTANCE;
            }
            case 1:{
                y0.e0_2 composer2 = (y0.e0_2) obj;
                final boolean flag = this.sending;
                // Mode 1 and the fall-through path both pass the sending flag together with
                // y0.p_2.D(1), and return Unit without emitting anything themselves.
                AccountSections.sendButton(flag, composer2, y0.p_2.D(1));
                return Unit.INSTANCE;
            }
        }
        // Reached for any mode other than 0 and 1, and does exactly what case 1 does.
        y0.e0_2 composer3 = (y0.e0_2) obj;
        final boolean flag = this.sending;
        AccountSections.sendButton(flag, composer3, y0.p_2.D(1));
        return Unit.INSTANCE;
    }

    /**
     * Final and set only by the constructors. The int constructor stores x as given, so values
     * such as 2 or -1 also take the delegating path.
     */
    public final int mode;
    /**
     * x becomes the mode: 0 selects the content row, and any other value selects the sendButton
     * call.
     */
    public SendButtonContent(int i, int x, boolean sending) {
        mode=x;
        this.sending = sending;
    }
}
