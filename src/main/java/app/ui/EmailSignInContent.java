/*
 * Acts as a two-argument content callback whose behaviour is fixed by mode. Each of the four
 * constructors sets mode and packs its own arguments into the shared untyped fields onSubmit and
 * state, and invoke casts them back according to that mode. Modes 0 and 3 draw a submit control
 * through v0.i2_2.b with a cached StringCallback. Mode 1 forwards to ScreenComposables.EmailStep,
 * and mode 2 lays out the explanatory text, the email field and an optional sent notice.
 */
package app.ui;

import v0.x4_2;

public final class EmailSignInContent implements nd.e_2 {
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own cases, and the constructor that
     * stores 3 lands in the default branch.
     */
    public final int mode;
    /**
     * Holds the nd.c_2 submit callback in modes 0, 1 and 3 but the UiState in mode 2, so its cast
     * in invoke must follow mode.
     */
    public final Object onSubmit;
    public final String email;
    public final boolean isSent;
    /**
     * Holds the current String in mode 0, the back callback in mode 1, the email input holder in
     * mode 2 and the UiState in mode 3.
     */
    public final Object state;

    public EmailSignInContent(String email, String current, nd.c_2 onSubmit, boolean isSent) {
        this.mode = 0;
        this.onSubmit = onSubmit;
        this.email = email;
        this.isSent = isSent;
        this.state = current;
    }

    public EmailSignInContent(String email, UiState uiState, y0.w0_2 emailInput, boolean isSent) {
        this.mode = 2;
        this.email = email;
        this.onSubmit = uiState;
        this.state = emailInput;
        this.isSent = isSent;
    }

    public EmailSignInContent(String email, boolean isSent, nd.a onBack, nd.c_2 onSubmit, int value) {
        this.mode = 1;
        this.email = email;
        this.isSent = isSent;
        this.state = onBack;
        this.onSubmit = onSubmit;
    }

    public EmailSignInContent(String email, UiState uiState, nd.c_2 onSubmit, boolean isSent) {
        this.mode = 3;
        this.onSubmit = onSubmit;
        this.email = email;
        this.state = uiState;
        this.isSent = isSent;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        switch (this.mode) {
            case 0: {
                nd.c_2 onSubmit = (nd.c_2) this.onSubmit;
                String current = (String) this.state;
                y0.e0_2 composer = (y0.e0_2) object1;
                int changed = (Integer) object2;
                // The low bit of changed is the first argument, and the second is false only when
                // the two low bits equal 2: changed 2 gives (0, false) and changed 3 gives (1,
                // true). When O returns false the branch only calls R.
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    boolean callbackChanged = composer.f(onSubmit);
                    String email = this.email;
                    boolean inputsChanged = callbackChanged | composer.f(email);
                    Object submitAction = composer.L();
                    // A new StringCallback is built and stored with h0 when either f check on the
                    // callback or the email reports true, or when L still returns the y0.j_2.a
                    // sentinel; otherwise the instance from L is reused.
                    if (inputsChanged || submitAction == y0.j_2.a) {
                        // Mode 0 builds StringCallback with 0, and the default case builds it
                        // with 1.
                        submitAction = new StringCallback(onSubmit, email, 0);
                        composer.h0(submitAction);
                    }
                    // The control is enabled only while no link has been sent, vd.f_2.p(email) is
                    // false and the email differs from current. With email equal to current it
                    // stays disabled.
                    v0.i2_2.b((nd.a) submitAction, null, !this.isSent && !vd.f_2.p(email) && !email.equals(current), null, null, null,
                            null, null, ComposableLambdas.saveLabel, composer, 805306368, 506);
                } else {
                    composer.R();
                }
                return ad.o_2.a;
            }
            case 1: {
                nd.a onBack = (nd.a) this.state;
                nd.c_2 onSubmit = (nd.c_2) this.onSubmit;
                y0.e0_2 composer = (y0.e0_2) object1;
                ((Integer) object2).getClass();
                int changed = y0.p_2.D(385);
                ScreenComposables.EmailStep(this.email, this.isSent, onBack, onSubmit, composer, changed);
                return ad.o_2.a;
            }
            case 2: {
                UiState uiState = (UiState) this.onSubmit;
                y0.w0_2 emailInput = (y0.w0_2) this.state;
                y0.e0_2 composer = (y0.e0_2) object1;
                int changed = (Integer) object2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    z.t_2 columnPolicy = z.s_2.a(z.h_2.c, o1.b_2.u, composer, 0);
                    int keyHash = Long.hashCode(composer.T);
                    y0.j1_2 locals = composer.l();
                    o1.m_2 modifier = o1.m_2.a;
                    o1.p_2 materialized = o1.a.c(modifier, composer);
                    o2.g_2.i.getClass();
                    o2.z_2 factory = o2.f_2.b;
                    composer.a0();
                    // composer.S decides between k(factory) and k0 before the five y0.p_2 calls
                    // attach the column policy, locals, key hash and modifier. The
                    // composer.p(true) at the end of this branch closes the group.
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
                    // A non-null email selects the text about the address that received the link.
                    // Otherwise signedInEmail, then accountId, pick the message: email null,
                    // signedInEmail null and accountId set give the line about saving this
                    // account.
                    x4_2.b(this.email == null
                            ? uiState.signedInEmail != null ? "We'll email you a fresh sign-in link."
                            : uiState.accountId == null
                            ? "We'll email a secure link. Existing spaces on this email will appear after sign-in."
                            : "We'll email a secure link that saves this account and its spaces."
                            : "Enter the email address that received this link.", null, 0L, 0L, null, 0L, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 262142);
                    String value = (String) emailInput.getValue();
                    o1.p_2 fieldModifier = z.b_2.w(z.i1_2.b(modifier, 1.0F), 0.0F, 16, 0.0F, 0.0F, 13);
                    g0.u0_2 keyboardOptions = new g0.u0_2(0, 6, 7, 115);
                    boolean inputChanged = composer.f(emailInput);
                    Object onValueChange = composer.L();
                    if (inputChanged || onValueChange == y0.j_2.a) {
                        // Like the submit action, this handler over emailInput is rebuilt only
                        // when f reports a change or L returns the sentinel.
                        onValueChange = new g0.n1_2(emailInput, 13);
                        composer.h0(onValueChange);
                    }
                    v0.z1_2.a(value, (nd.c_2) onValueChange, fieldModifier, false, null, ComposableLambdas.emailLabel, null, keyboardOptions,
                            null, true, 0, 0, null, null, composer, 1573248, 12779520, 8224696);
                    // Both branches open a group with W and close it with p(false), so the group
                    // structure matches whether or not the sent notice is shown.
                    if (this.isSent) {
                        composer.W(-1777033333);
                        x4_2.b("Link sent. Open it on this phone to finish.", z.b_2.w(modifier, 0.0F, 12, 0.0F, 0.0F, 13),
                                ((v0.u_2) composer.j(v0.v_2.a)).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 54,
                                0, 262136);
                        composer.p(false);
                    } else {
                        composer.W(-1776764253);
                        composer.p(false);
                    }
                    composer.p(true);
                } else {
                    composer.R();
                }
                return ad.o_2.a;
            }
            default: {
                nd.c_2 onSubmit = (nd.c_2) this.onSubmit;
                UiState uiState = (UiState) this.state;
                y0.e0_2 composer = (y0.e0_2) object1;
                int changed = (Integer) object2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    boolean callbackChanged = composer.f(onSubmit);
                    String email = this.email;
                    boolean inputsChanged = callbackChanged | composer.f(email);
                    Object submitAction = composer.L();
                    if (inputsChanged || submitAction == y0.j_2.a) {
                        submitAction = new StringCallback(onSubmit, email, 1);
                        composer.h0(submitAction);
                    }
                    // Unlike mode 0, this control needs isSent to be true, plus uiState not busy
                    // and an email that differs from signedInEmail. email is dereferenced by
                    // equals, so a null email throws here.
                    v0.i2_2.b((nd.a) submitAction, null, !uiState.busy && this.isSent && !email.equals(uiState.signedInEmail), null, null,
                            null, null, null, i1.i.e(1039415770, new UiStateContent(uiState, 5), composer), composer, 805306368, 506);
                } else {
                    composer.R();
                }
                return ad.o_2.a;
            }
        }
    }
}
