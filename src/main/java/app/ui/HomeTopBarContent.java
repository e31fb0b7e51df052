/*
 * Composable bodies for three pieces that share one class and one set of fields: a top bar row, a
 * space settings column, and a size-tracked box with an overlay. Each constructor stores its
 * arguments into the generic account, onSend and sessionState fields and fixes mode. invoke
 * switches on mode, casts those fields back, and emits one layout node. Actions handed to buttons
 * are stored in the composer and rebuilt only when their key state changes, so the same instance
 * is reused across passes. sendAction and emailState keep their types in every mode.
 */
package app.ui;

import v0.x4_2;

import compat.la_2;

/**
 * One class serves three layouts, and the constructor used fixes mode: 0 is a row with drawer,
 * logo, title and icons, 1 is a space settings column, 2 is a box with a size callback and an
 * overlay. The Object fields change type with mode, whatever their names say.
 */
public final class HomeTopBarContent implements nd.e_2 {
    /**
     * Only the constructors set this, to 0, 1 or 2. invoke treats any value other than 0 and 1
     * like 2.
     */
    public final int mode;
    public final Object account;
    public final Object onSend;
    public final Object sessionState;
    /**
     * Used in every mode. It is an icon button action in mode 0, the full-width primary button
     * action in mode 1, and the first argument to overlay.b in mode 2.
     */
    public final nd.a sendAction;
    /**
     * Key for the stored actions in modes 0 and 1. In mode 2 it is captured by the size callback
     * only when that callback is first created.
     */
    public final y0.w0_2 emailState;

    @Override
    public final Object invoke(Object object, Object object2) {
        int mode = this.mode;
        ad.o_2 unit = ad.o_2.a;
        y0.c_2 emptyValue = y0.j_2.a;
        // defaultFlag is always false, and only mode 0 uses it, as the fallback in its composer
        // check.
        boolean defaultFlag = false;
        // The shared fields are read into locals once before the switch, and each case then casts
        // the locals it needs.
        Object accountRef = this.account;
        Object sessionRef = this.sessionState;
        y0.w0_2 emailState = this.emailState;
        Object sendRef = this.onSend;
        // Each case casts the shared fields back to the types its own constructor stored. Mixing a
        // mode with another constructor's arguments would throw ClassCastException.
        switch (mode) {
            case 0: {
                xd.b0_2 scope = (xd.b0_2) sendRef;
                v0.m0_2 drawerState = (v0.m0_2) sessionRef;
                app.pairing.Space space = (app.pairing.Space) accountRef;
                // object must be the composer and object2 an Integer. Other types throw
                // ClassCastException.
                y0.e0_2 composer = (y0.e0_2) object;
                int changed = (Integer) object2;
                // defaultFlag is false, so this is just (changed & 3) != 2. For example, changed =
                // 2 passes false and only composer.R() runs.
                if (composer.O(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    o1.m_2 modifier = o1.m_2.a;
                    o1.p_2 rowModifier = z.b_2.t(z.b_2.x(z.i1_2.b(modifier, 1.0F)), 20, 10);
                    o1.f_2 alignment = o1.b_2.t;
                    z.f1_2 rowPolicy = z.e1_2.a(z.h_2.a, alignment, composer, 48);
                    int keyHash = Long.hashCode(composer.T);
                    y0.j1_2 locals = composer.l();
                    o1.p_2 materialized = o1.a.c(rowModifier, composer);
                    o2.g_2.i.getClass();
                    o2.z_2 factory = o2.f_2.b;
                    // The same order of calls, a0, then k or k0, then the B and x calls, repeats
                    // in every case here and in EmailSignInContent. Keep the copies in step.
                    composer.a0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.k0();
                    }
                    y0.p_2.B(rowPolicy, o2.f_2.e, composer);
                    y0.p_2.B(locals, o2.f_2.d, composer);
                    y0.p_2.B(keyHash, o2.f_2.f, composer);
                    y0.p_2.x(composer, o2.f_2.g);
                    y0.p_2.B(materialized, o2.f_2.c, composer);
                    // Non-short-circuit | makes both composer.h and composer.f run on every pass.
                    // With || the second call would be skipped whenever the first returned true.
                    boolean inputsChanged = composer.h(scope) | composer.f(drawerState);
                    Object openAction = composer.L();
                    // A new OpenDrawerAction is built only when scope or drawerState changed or
                    // the stored value is emptyValue. Otherwise the stored instance is reused.
                    if (inputsChanged || openAction == emptyValue) {
                        // OpenDrawerAction captures scope and drawerState. It is cast to nd.a
                        // below, so it must be of that type.
                        openAction = new OpenDrawerAction(scope, drawerState);
                        composer.h0(openAction);
                    }
                    // The drawer button, logo, title and the two trailing icon buttons are emitted
                    // inside the row in this order.
                    v0.i2_2.e((nd.a) openAction, null, false, null, null, ComposableLambdas.menuIcon, composer, 1572864, 62);
                    ScreenComposables.Logo(z.i1_2.g(modifier, 30), composer, 6);
                    // The title is the only child given a weight, 1 with fill true through z.p0_2,
                    // so it is the child that stretches between the logo and the trailing icons.
                    String title = space.title();
                    o1.p_2 paddedModifier = z.b_2.w(modifier, 6, 0.0F, 0.0F, 0.0F, 14);
                    // The literal weight 1.0F always passes this check. Any weight put in its
                    // place must be greater than zero.
                    if (!(1.0F > 0.0)) {
                        a0.a.a("invalid weight; must be greater than zero");
                    }
                    // The weight element is appended after the padding of 6, so both apply to the
                    // title.
                    o1.p_2 titleModifier = paddedModifier.c(new z.p0_2(1.0F, true));
                    d3.s_2 fontWeight = d3.s_2.q;
                    x4_2.b(title, titleModifier, 0L, la_2.b(20), fontWeight, 0L, null, 0L, 0, false, 1, 0, null, composer, 1597440, 24576,
                            245676);
                    // sendAction goes in directly with no stored wrapper because it is already
                    // fixed in this instance.
                    v0.i2_2.e(sendAction, null, false, null, null, ComposableLambdas.actionIcon, composer, 1572864, 62);
                    // moreAction is keyed on emailState alone. A change to any other input keeps
                    // the stored action.
                    boolean stateChanged = composer.f(emailState);
                    Object moreAction = composer.L();
                    if (stateChanged || moreAction == emptyValue) {
                        moreAction = new b0.l_2(emailState, 10);
                        composer.h0(moreAction);
                    }
                    v0.i2_2.e((nd.a) moreAction, null, false, null, null, ComposableLambdas.overflowIcon, composer, 1572864, 62);
                    // p(true) pairs with the a0 call above, as in the other two modes.
                    composer.p(true);
                } else {
                    composer.R();
                }
                return unit;
            }
            case 1: {
                app.pairing.Space space = (app.pairing.Space) accountRef;
                nd.c_2 onToggle = (nd.c_2) sendRef;
                UiState uiState = (UiState) sessionRef;
                y0.e0_2 composer = (y0.e0_2) object;
                int changed = (Integer) object2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    // The column's modifier is the bare o1.m_2.a, with no fill or padding, unlike
                    // the row in mode 0.
                    z.t_2 columnPolicy = z.s_2.a(z.h_2.c, o1.b_2.u, composer, 0);
                    int keyHash = Long.hashCode(composer.T);
                    y0.j1_2 locals = composer.l();
                    o1.m_2 modifier = o1.m_2.a;
                    o1.p_2 materialized = o1.a.c(modifier, composer);
                    o2.g_2.i.getClass();
                    o2.z_2 factory = o2.f_2.b;
                    composer.a0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.k0();
                    }
                    y0.p_2.B(columnPolicy, o2.f_2.e, composer);
                    y0.p_2.B(locals, o2.f_2.d, composer);
                    y0.p_2.B(keyHash, o2.f_2.f, composer);
                    y0.p_2.x(composer, o2.f_2.g);
                    y0.p_2.B(materialized, o2.f_2.c, composer);
                    // A connected space shows "Connected with " plus partnerName. Any other space
                    // shows the waiting text.
                    String status = space.isConnected() ? n5.c_2.i("Connected with ", space.partnerName) : "Waiting for your person";
                    y0.i2_2 colorsLocal = v0.v_2.a;
                    x4_2.b(status, null, ((v0.u_2) composer.j(colorsLocal)).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                            0, 262138);
                    boolean receiptsEnabled = space.receiptsEnabled;
                    // A busy state disables the receipts switch and both buttons together.
                    boolean enabled = !uiState.busy;
                    ScreenComposables.SwitchSetting("Delivery and read receipts", "Show sent, delivered, and read ticks in this space.",
                            receiptsEnabled, onToggle, enabled, composer, 54, 0);
                    v0.i2_2.d(null, 0.0F, 0L, composer, 0, 7);
                    o1.p_2 fillModifier = z.i1_2.b(modifier, 1.0F);
                    // The primary button fills the width, shows ComposableLambdas.primaryLabel,
                    // and runs sendAction directly.
                    v0.i2_2.i(sendAction, fillModifier, enabled, null, null, null, ComposableLambdas.primaryLabel, composer, 805306416, 504);
                    // The second button's colors come from color field w of the scheme read from
                    // v0.v_2.a. The first button passes null for its colors.
                    v0.j_2 buttonColors = v0.k_2.c(((v0.u_2) composer.j(colorsLocal)).w, composer);
                    o1.p_2 secondModifier = z.i1_2.b(modifier, 1.0F);
                    // The second button's action is keyed on emailState alone, the same rule as
                    // moreAction in mode 0.
                    boolean stateChanged = composer.f(emailState);
                    Object secondAction = composer.L();
                    if (stateChanged || secondAction == emptyValue) {
                        // The second int differs from mode 0, which uses 10 and this uses 12, so
                        // the two stored actions are distinct objects even with the same
                        // emailState.
                        secondAction = new b0.l_2(emailState, 12);
                        composer.h0(secondAction);
                    }
                    v0.i2_2.i((nd.a) secondAction, secondModifier, enabled, null, buttonColors, null,
                            i1.i.e(-2024296345, new UiStateContent(uiState, 3), composer), composer, 805306416, 488);
                    composer.p(true);
                } else {
                    composer.R();
                }
                return unit;
            }
            default: {
                o1.p_2 boxModifier = (o1.p_2) sendRef;
                i1.h_2 content = (i1.h_2) sessionRef;
                n0.c_2 overlay = (n0.c_2) accountRef;
                y0.e0_2 composer = (y0.e0_2) object;
                int changed = (Integer) object2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    // The size callback is created only when the stored value is emptyValue. Once
                    // stored, it is never rebuilt in this branch, even if emailState changes.
                    Object sizeCallback = composer.L();
                    if (sizeCallback == emptyValue) {
                        sizeCallback = new g0.n1_2(emailState, 18);
                        composer.h0(sizeCallback);
                    }
                    // The size callback is attached to boxModifier first, and the resulting
                    // modifier is the one materialized for the box below.
                    o1.p_2 trackedModifier = m2.x_2.m(boxModifier, (nd.c_2) sizeCallback);
                    m2.o0_2 boxPolicy = z.n_2.d(o1.b_2.a, true);
                    int keyHash = Long.hashCode(composer.T);
                    y0.j1_2 locals = composer.l();
                    o1.p_2 materialized = o1.a.c(trackedModifier, composer);
                    o2.g_2.i.getClass();
                    o2.z_2 factory = o2.f_2.b;
                    composer.a0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.k0();
                    }
                    y0.p_2.B(boxPolicy, o2.f_2.e, composer);
                    y0.p_2.B(locals, o2.f_2.d, composer);
                    y0.p_2.B(keyHash, o2.f_2.f, composer);
                    y0.p_2.x(composer, o2.f_2.g);
                    y0.p_2.B(materialized, o2.f_2.c, composer);
                    // content is invoked before overlay, so the overlay is always composed after
                    // the box content.
                    content.invoke(composer, 0);
                    // overlay.b receives sendAction, so the action field that modes 0 and 1 put on
                    // buttons goes to the overlay here.
                    overlay.b(sendAction, composer, 6);
                    composer.p(true);
                } else {
                    composer.R();
                }
                return unit;
            }
        }
    }

    /**
     * Sets mode 1. onSend holds the receipts toggle callback and sessionState the UiState.
     */
    public HomeTopBarContent(app.pairing.Space account, nd.c_2 onSend, UiState sessionState, nd.a sendAction, y0.w0_2 emailState) {
        this.mode = 1;
        this.account = account;
        this.onSend = onSend;
        this.sessionState = sessionState;
        this.sendAction = sendAction;
        this.emailState = emailState;
    }

    /**
     * Sets mode 2. onSend is the box modifier, sessionState the content and account the overlay.
     */
    public HomeTopBarContent(o1.p_2 onSend, y0.w0_2 emailState, i1.h_2 sessionState, n0.c_2 account, nd.a sendAction) {
        this.mode = 2;
        this.onSend = onSend;
        this.emailState = emailState;
        this.sessionState = sessionState;
        this.account = account;
        this.sendAction = sendAction;
    }

    /**
     * Sets mode 0. onSend is the scope used to open the drawer and sessionState the drawer state.
     */
    public HomeTopBarContent(xd.b0_2 onSend, v0.m0_2 sessionState, app.pairing.Space account, nd.a sendAction, y0.w0_2 emailState) {
        this.mode = 0;
        this.onSend = onSend;
        this.sessionState = sessionState;
        this.account = account;
        this.sendAction = sendAction;
        this.emailState = emailState;
    }
}
