/*
 * Draws the account-settings body, or forwards to AccountSections.AccountSettingsScreen, depending
 * on which constructor built the object. In the first form, invoke lays out a column containing a
 * header row (avatar, title, status text and sign-out action), a heading, and an Account section.
 * What that section offers depends on state.mode, isAnonymous, isGoogleAccount and the email
 * fields, and an error line can follow it. The second form stores two nd.c_2 callbacks in the same
 * Object fields and passes everything on to AccountSettingsScreen. One saving flag from
 * DoodleUiState disables the sign-out, save and verification actions.
 */
package app.ui;

import v0.b5_2;
import v0.c5_2;
import v0.o4_2;
import v0.x4_2;

public final class AccountSettingsContent implements nd.e_2 {
    /**
     * The String constructor sets 0 and the callback constructor sets 1. invoke treats every value
     * other than 0 as the callback form.
     */
    public final int variant;
    public final DoodleUiState uiState;
    public final nd.a onConnectGoogle;
    public final nd.a onSaveAccount;
    public final nd.a onSendVerification;
    /**
     * Holds a String in variant 0 and an nd.c_2 in variant 1. invoke casts it by variant, so a
     * mismatch throws ClassCastException. In variant 0 a null value shows no error line.
     */
    public final Object errorMessage;
    public final nd.a onSignOut;
    /**
     * Has the same dual role as errorMessage: it holds the title String in variant 0 and an nd.c_2
     * in variant 1.
     */
    public final Object titleText;

    public AccountSettingsContent(DoodleUiState uiState, nd.a onConnectGoogle, nd.a onSaveAccount, nd.a onSendVerification, String errorMessage, nd.a onSignOut, String titleText) {
        this.variant = 0;
        this.uiState = uiState;
        this.onConnectGoogle = onConnectGoogle;
        this.onSaveAccount = onSaveAccount;
        this.onSendVerification = onSendVerification;
        this.errorMessage = errorMessage;
        this.onSignOut = onSignOut;
        this.titleText = titleText;
    }

    /**
     * invoke for this form takes its flags from y0.p_2.D(1), not from this argument.
     */
    public AccountSettingsContent(DoodleUiState uiState, nd.a onConnectGoogle, nd.c_2 errorCallback, nd.c_2 titleCallback, nd.a onSaveAccount, nd.a onSendVerification, nd.a onSignOut, int flags) {
        this.variant = 1;
        this.uiState = uiState;
        this.onConnectGoogle = onConnectGoogle;
        this.errorMessage = errorCallback;
        this.titleText = titleCallback;
        this.onSaveAccount = onSaveAccount;
        this.onSendVerification = onSendVerification;
        this.onSignOut = onSignOut;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    DoodleUiState state = this.uiState;
                    fc.AccountKind mode = state.mode;
                    String error = (String) this.errorMessage;
                    String title = (String) this.titleText;
                    y0.e0_2 composer = (y0.e0_2) obj;
                    int changed = (Integer) obj2;
                    // Worked values: changed 2 makes shouldCompose false, while 3 or 6 make it
                    // true. forceFlag is only bit 0. When composer.O returns false, R is the only
                    // call and none of the layout below runs.
                    boolean shouldCompose = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    if (composer.O(forceFlag, shouldCompose)) {
                        o1.m_2 base = o1.m_2.a;
                        o1.p_2 paddedModifier = z.b_2.s(base, 20);
                        z.c_2 topArrangement = z.h_2.c;
                        o1.e_2 startAlignment = o1.b_2.u;
                        // The same arrangement and alignment objects are reused for the weighted
                        // text column below. This gives both columns the same policy inputs.
                        z.t_2 columnPolicy = z.s_2.a(topArrangement, startAlignment, composer, 0);
                        int columnKey = Long.hashCode(composer.T);
                        y0.j1_2 columnLocals = composer.l();
                        o1.p_2 columnModifier = o1.a.c(paddedModifier, composer);
                        o2.g_2.i.getClass();
                        o2.z_2 nodeFactory = o2.f_2.b;
                        // Every node in this method follows one sequence: first a0, then
                        // k(nodeFactory) when S is true or k0 otherwise. After that come the
                        // measure policy, the locals, the composite key, y0.p_2.x with the
                        // key-hash setter, and finally the modifier. The row and the text column
                        // repeat it with their own values.
                        composer.a0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.k0();
                        }
                        o2.e_2 setMeasurePolicy = o2.f_2.e;
                        y0.p_2.B(columnPolicy, setMeasurePolicy, composer);
                        o2.e_2 setLocals = o2.f_2.d;
                        y0.p_2.B(columnLocals, setLocals, composer);
                        Integer columnKeyValue = columnKey;
                        o2.e_2 setCompositeKey = o2.f_2.f;
                        y0.p_2.B(columnKeyValue, setCompositeKey, composer);
                        o2.d_2 setKeyHash = o2.f_2.g;
                        y0.p_2.x(composer, setKeyHash);
                        o2.e_2 setModifier = o2.f_2.c;
                        y0.p_2.B(columnModifier, setModifier, composer);
                        // Header row: avatar, title and account status
                        o1.f_2 centerVertically = o1.b_2.t;
                        // The row uses arrangement z.h_2.a with o1.b_2.t alignment and passes 48
                        // as its last argument, where the columns pass 0.
                        z.f1_2 rowPolicy = z.e1_2.a(z.h_2.a, centerVertically, composer, 48);
                        int rowKey = Long.hashCode(composer.T);
                        y0.j1_2 rowLocals = composer.l();
                        o1.p_2 rowModifier = o1.a.c(base, composer);
                        composer.a0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.k0();
                        }
                        y0.p_2.B(rowPolicy, setMeasurePolicy, composer);
                        y0.p_2.B(rowLocals, setLocals, composer);
                        y0.p_2.B(rowKey, setCompositeKey, composer);
                        y0.p_2.x(composer, setKeyHash);
                        y0.p_2.B(rowModifier, setModifier, composer);
                        long avatarColor = kc.Dimens.avatarBackground;
                        // The title string is handed to AvatarContent as the avatar's
                        // content.
                        o4_2.a(null, f0.e_2.a, avatarColor, 0L, 0.0F, 0.0F, i1.i.e(-2074368019, new AvatarContent(title), composer), composer,
                                12583296, 121);
                        // A z.i1_2.j(base, 14) element is emitted between the avatar and the text
                        // column.
                        z.b_2.e(z.i1_2.j(base, 14), composer);
                        if (!(1.0F > 0.0)) {
                            a0.a.a("invalid weight; must be greater than zero");
                        }
                        // The 1.0 here is the value just checked against the greater-than-zero
                        // rule. The resulting z.p0_2 becomes the text column's modifier through
                        // o1.a.c.
                        z.p0_2 weightModifier = new z.p0_2(1.0F, true);
                        z.t_2 textColumnPolicy = z.s_2.a(topArrangement, startAlignment, composer, 0);
                        int textColumnKey = Long.hashCode(composer.T);
                        y0.j1_2 textColumnLocals = composer.l();
                        o1.p_2 textColumnModifier = o1.a.c(weightModifier, composer);
                        composer.a0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.k0();
                        }
                        y0.p_2.B(textColumnPolicy, setMeasurePolicy, composer);
                        y0.p_2.B(textColumnLocals, setLocals, composer);
                        y0.p_2.B(textColumnKey, setCompositeKey, composer);
                        y0.p_2.x(composer, setKeyHash);
                        y0.p_2.B(textColumnModifier, setModifier, composer);
                        y0.i2_2 typographyLocal = c5_2.a;
                        // The title style is field g of the b5_2 read with composer.j(c5_2.a).
                        // From the same object, the status line uses field k, the Account heading
                        // uses m and the error line uses l.
                        z2.m0_2 titleStyle = ((b5_2) composer.j(typographyLocal)).g;
                        d3.s_2 titleWeight = d3.s_2.p;
                        x4_2.b(title, null, 0L, 0L, titleWeight, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 131006);
                        String accountEmail = state.accountEmail;
                        String pendingEmail = state.pendingEmail;
                        boolean isAnonymous = state.isAnonymous;
                        boolean isGoogleAccount = state.isGoogleAccount;
                        boolean isSaving = state.isSaving;
                        fc.AccountKind cloud = fc.AccountKind.CLOUD;
                        // Examples: any mode other than CLOUD gives "Device preview" whatever the
                        // flags are. CLOUD with isAnonymous gives "Guest account" even if
                        // isGoogleAccount is also true. CLOUD, not anonymous and Google gives
                        // "Saved with Google"; the remaining case gives "Saved with email".
                        String statusLabel = mode != cloud ? "Device preview"
                                : isAnonymous ? "Guest account" : isGoogleAccount ? "Saved with Google" : "Saved with email";
                        x4_2.b(statusLabel, null, v0.i2_2.j(composer).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((b5_2) composer.j(typographyLocal)).k,
                                composer, 0, 0, 131066);
                        // Pairs with the text column's a0. The p(true) after the sign-out action
                        // pairs with the row's a0, and the final one in this branch pairs with the
                        // outer column's.
                        composer.p(true);
                        // One flag enables sign-out, verification and save, so all three are off
                        // while isSaving is true. The Google buttons get their own !saving, read
                        // again from state.
                        boolean enabled = !isSaving;
                        v0.i2_2.e(onSignOut, null, enabled, null, null, ComposeKeys.signOutLabel, composer, 1572864, 58);
                        composer.p(true);
                        v0.i2_2.d(z.b_2.u(base, 0.0F, 18, 1), 0.0F, 0L, composer, 6, 6);
                        x4_2.b("Account", null, 0L, 0L, titleWeight, 0L, null, 0L, 0, false, 0, 0, ((b5_2) composer.j(typographyLocal)).m, composer,
                                1572870, 0, 131006);
                        // Every composer.W in this section is matched by exactly one p(false) on
                        // each path, including the empty branches for null emails and a null
                        // error. Adding a W without its p(false), or the reverse, breaks that
                        // pairing.
                        if (mode != cloud) {
                            composer.W(72405446);
                            x4_2.b("Account recovery is available when the app is connected to Firebase.",
                                    z.b_2.w(base, 0.0F, 6, 0.0F, 0.0F, 13), v0.i2_2.j(composer).s, 0L, null, 0L, null, 0L, 0,
                                    false, 0, 0, null, composer, 54, 0, 262136);
                            composer.p(false);
                        } else {
                            nd.a connectGoogle = onConnectGoogle;
                            nd.a saveAccount = onSaveAccount;
                            // Branch order matters here. isAnonymous is tested before
                            // isGoogleAccount, so an anonymous state never shows the
                            // Google-connected text. A non-anonymous, non-Google state reaches the
                            // verification and save actions only when accountEmail is non-null.
                            if (isAnonymous) {
                                composer.W(72779771);
                                if (pendingEmail == null) {
                                    composer.W(72781072);
                                    composer.p(false);
                                } else {
                                    composer.W(72781073);
                                    x4_2.b(pendingEmail, z.b_2.w(base, 0.0F, 6, 0.0F, 0.0F, 13), 0L, 0L, d3.s_2.f, 0L, null, 0L, 0,
                                            false, 0, 0, null, composer, 1572912, 0, 262076);
                                    composer.p(false);
                                }
                                // A null pendingEmail gives the save-before-reinstalling prompt. A
                                // non-null pendingEmail, printed just above, gives the text about
                                // waiting for verification.
                                String guestHint = pendingEmail == null
                                        ? "Save this guest account before reinstalling or moving to another phone."
                                        : "Verification is waiting. Open the secure link on this phone to finish saving your account.";
                                x4_2.b(guestHint, z.b_2.w(base, 0.0F, 6, 0.0F, 0.0F, 13), v0.i2_2.j(composer).s, 0L, null, 0L, null,
                                        0L, 0, false, 0, 0, null, composer, 48, 0, 262136);
                                boolean saving = state.isSaving;
                                // The Google button receives !saving and saving as its second and
                                // third arguments, so both follow the same isSaving value.
                                AccountSections.GoogleAccountButton(connectGoogle, !saving, saving, "Connect Google account", z.b_2.w(base, 0.0F, 16, 0.0F, 0.0F, 13),
                                        composer, 27648, 0);
                                // The guest save action takes its content from
                                // DeviceButtonsContent(state, 1). The email branch instead passes
                                // the fixed ComposeKeys.saveAccountLabel.
                                v0.i2_2.g(saveAccount, z.b_2.w(z.i1_2.b(base, 1.0F), 0.0F, 10, 0.0F, 0.0F, 13), enabled, null, null,
                                        null, null, i1.i.e(2078070489, new DeviceButtonsContent(state, 1), composer), composer, 805306416, 504);
                                composer.p(false);
                            } else if (isGoogleAccount) {
                                composer.W(74214544);
                                if (accountEmail == null) {
                                    composer.W(74246256);
                                    composer.p(false);
                                } else {
                                    composer.W(74246257);
                                    x4_2.b(accountEmail, z.b_2.w(base, 0.0F, 6, 0.0F, 0.0F, 13), 0L, 0L, d3.s_2.f, 0L, null, 0L, 0,
                                            false, 0, 0, null, composer, 1572912, 0, 262076);
                                    composer.p(false);
                                }
                                x4_2.b("Google sign-in is connected to this account.",
                                        z.b_2.w(base, 0.0F, 6, 0.0F, 0.0F, 13), v0.i2_2.j(composer).s, 0L, null, 0L, null, 0L,
                                        0, false, 0, 0, null, composer, 54, 0, 262136);
                                composer.p(false);
                            } else if (accountEmail != null) {
                                composer.W(74746411);
                                String email = state.accountEmail;
                                float textSpacing = 6;
                                x4_2.b(email, z.b_2.w(base, 0.0F, textSpacing, 0.0F, 0.0F, 13), 0L, 0L, d3.s_2.f, 0L, null, 0L, 0,
                                        false, 0, 0, null, composer, 1572912, 0, 262076);
                                String pendingChange = state.pendingEmailChange;
                                String emailHint;
                                // A non-null pendingEmailChange produces the hint built by
                                // w8.o0_2.b from the prefix, that value and the suffix. If
                                // pendingEmailChange is null, or that call returns null, the hint
                                // falls back to the sign-in text.
                                if (pendingChange == null || (emailHint = w8.o0_2.b("Verification sent to ", pendingChange,
                                        ". Your current email stays active until you confirm it.")) == null) {
                                    emailHint = "Use this address to sign in on another phone.";
                                }
                                x4_2.b(emailHint, z.b_2.w(base, 0.0F, textSpacing, 0.0F, 0.0F, 13), v0.i2_2.j(composer).s, 0L, null, 0L, null,
                                        0L, 0, false, 0, 0, null, composer, 48, 0, 262136);
                                o1.p_2 verifyModifier = z.b_2.w(z.i1_2.b(base, 1.0F), 0.0F, 16, 0.0F, 0.0F, 13);
                                i1.h_2 verifyContent = i1.i.e(-11847011, new DeviceButtonsContent(state, 2), composer);
                                // The verification action takes its content from
                                // DeviceButtonsContent(state, 2) and is disabled while saving. In
                                // this branch it comes before the save action and the Google
                                // button.
                                v0.i2_2.b(onSendVerification, verifyModifier, enabled, null, null, null, null, null, verifyContent, composer, 805306416, 504);
                                o1.p_2 fullWidth = z.i1_2.b(base, 1.0F);
                                float buttonSpacing = 10;
                                v0.i2_2.g(saveAccount, z.b_2.w(fullWidth, 0.0F, buttonSpacing, 0.0F, 0.0F, 13), enabled, null, null, null, null,
                                        ComposeKeys.saveAccountLabel, composer, 805306416, 504);
                                boolean saving = state.isSaving;
                                AccountSections.GoogleAccountButton(connectGoogle, !saving, saving, "Connect Google account", z.b_2.w(base, 0.0F, buttonSpacing, 0.0F, 0.0F, 13),
                                        composer, 27648, 0);
                                composer.p(false);
                            } else {
                                // Reached in CLOUD mode when the state is not anonymous, not
                                // Google and accountEmail is null. Only the no-recovery text and
                                // the Google button are offered.
                                composer.W(76307416);
                                x4_2.b("No recovery method is connected.", z.b_2.w(base, 0.0F, 6, 0.0F, 0.0F, 13),
                                        v0.i2_2.j(composer).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 54, 0,
                                        262136);
                                boolean saving = state.isSaving;
                                AccountSections.GoogleAccountButton(connectGoogle, !saving, saving, "Connect Google account", z.b_2.w(base, 0.0F, 16, 0.0F, 0.0F, 13),
                                        composer, 27648, 0);
                                composer.p(false);
                            }
                        }
                        // The error line appears only when isGoogleAccount is false and error is
                        // non-null. This test runs in every mode, so a non-CLOUD state can still
                        // show an error.
                        if (!isGoogleAccount) {
                            composer.W(556672901);
                            if (error == null) {
                                composer.W(76990748);
                                composer.p(false);
                            } else {
                                composer.W(76990749);
                                // Error text uses colour field w from v0.i2_2.j(composer), where
                                // the hint lines use field s.
                                x4_2.b(error, z.b_2.w(z.i1_2.b(base, 1.0F), 0.0F, 10, 0.0F, 0.0F, 13), v0.i2_2.j(composer).w, 0L,
                                        null, 0L, null, 0L, 0, false, 0, 0, ((b5_2) composer.j(typographyLocal)).l, composer, 48, 0, 131064);
                                composer.p(false);
                            }
                            composer.p(false);
                        } else {
                            composer.W(77305430);
                            composer.p(false);
                        }
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return ad.o_2.a;
                }
            default:
                {
                    // The callback form. The Integer argument is only checked with getClass, which
                    // throws NullPointerException on null, and its value is otherwise ignored in
                    // favour of y0.p_2.D(1).
                    nd.c_2 errorCallback = (nd.c_2) this.errorMessage;
                    nd.c_2 titleCallback = (nd.c_2) this.titleText;
                    y0.e0_2 composer = (y0.e0_2) obj;
                    ((Integer) obj2).getClass();
                    int updatedFlags = y0.p_2.D(1);
                    AccountSections.AccountSettingsScreen(this.uiState, this.onConnectGoogle, errorCallback, titleCallback, this.onSaveAccount, this.onSendVerification, this.onSignOut, composer, updatedFlags);
                    return ad.o_2.a;
                }
        }
    }
}
