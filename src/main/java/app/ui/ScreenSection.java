/*
 * Draws parts of a profile section from one DoodleUiState, with variant picking the part. Variants
 * 0 and 1 each emit a single text whose wording depends on whether accountKind is CLOUD. Variant 2
 * emits a row node holding a call to o4_2.a, a column node with the display name and account
 * label, and a person icon. The o4_2.a call receives another ScreenSection with variant 3 and the
 * same state. Any variant other than 0, 1 or 2 draws the uppercased first letter of the session
 * name inside a node sized with 48. Every variant calls R instead of drawing when O returns false.
 */
package app.ui;

import app.account.AccountKind;
import app.pairing.PairSession;
import app.theme.Palette;

import v0.b5_2;
import v0.c5_2;
import v0.o4_2;
import v0.x4_2;

import compat.z6_2;

public final class ScreenSection implements nd.e_2 {
    public final int variant;
    /**
     * Read only inside invoke, so each call shows the state given at construction; a different
     * state needs a new instance.
     */
    public final DoodleUiState state;

    public ScreenSection(DoodleUiState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        o1.m_2 modifier = o1.m_2.a;
        ad.o_2 unit = ad.o_2.a;
        DoodleUiState state = this.state;
        switch (variant) {
            case 0:
                {
                    y0.e0_2 composer = (y0.e0_2) obj;
                    int changed = (Integer) obj2;
                    // The low two bits of changed drive O the same way in every case: a low pair
                    // of 2 passes false as the second argument.
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        // accountKind is compared with ==, so any kind other than CLOUD, including
                        // null, selects the device preview question.
                        x4_2.b(state.accountKind == AccountKind.CLOUD ? "Leave this shared space?" : "Reset device preview?",
                                null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 1:
                {
                    y0.e0_2 composer = (y0.e0_2) obj;
                    int changed = (Integer) obj2;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        // Uses the same CLOUD test as variant 0, so the question and this
                        // explanation always describe the same kind of account.
                        x4_2.b(state.accountKind == AccountKind.CLOUD
                                ? "Your doodles will be removed from this space. Your person's doodles stay with them. Local doodles and the widget will be cleared from this phone."
                                : "Local doodles and the widget preview will be cleared from this phone.", null, 0L, 0L,
                                null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 2:
                {
                    y0.e0_2 composer = (y0.e0_2) obj;
                    int changed = (Integer) obj2;
                    boolean needsCompose = (changed & 3) != 2;
                    int forceBit = changed & 1;
                    if (composer.O(forceBit, needsCompose)) {
                        // paddedModifier, built from o1.m_2.a and 16, is set only on the row node;
                        // its children build their modifiers separately.
                        o1.p_2 paddedModifier = z.b_2.s(modifier, 16);
                        o1.f_2 verticalAlignment = o1.b_2.t;
                        z.f1_2 rowPolicy = z.e1_2.a(z.h_2.a, verticalAlignment, composer, 48);
                        // The row, the column and the avatar node each read their key from T with
                        // Long.hashCode when they are opened, so the keys are taken in nesting
                        // order.
                        int rowKey = Long.hashCode(composer.T);
                        y0.j1_2 rowLocalMap = composer.l();
                        o1.p_2 rowModifier = o1.a.c(paddedModifier, composer);
                        o2.g_2.i.getClass();
                        o2.z_2 nodeFactory = o2.f_2.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.k0();
                        }
                        o2.e_2 setMeasurePolicy = o2.f_2.e;
                        y0.p_2.B(rowPolicy, setMeasurePolicy, composer);
                        o2.e_2 setLocalMap = o2.f_2.d;
                        y0.p_2.B(rowLocalMap, setLocalMap, composer);
                        Integer boxedKey = rowKey;
                        o2.e_2 setCompositeKey = o2.f_2.f;
                        y0.p_2.B(boxedKey, setCompositeKey, composer);
                        o2.d_2 updateKeyHash = o2.f_2.g;
                        y0.p_2.x(composer, updateKeyHash);
                        o2.e_2 setModifier = o2.f_2.c;
                        y0.p_2.B(rowModifier, setModifier, composer);
                        // Avatar with the initial of the profile name.
                        long avatarColor = Palette.avatarBackground;
                        o4_2.a(null, f0.e_2.a, avatarColor, 0L, 0.0F, 0.0F,
                                i1.i.e(181321532, new ScreenSection(state, 3), composer), composer, 12583296, 121);
                        if (!(1.0F > 0.0)) {
                            a0.a.a("invalid weight; must be greater than zero");
                        }
                        o1.p_2 weightedModifier = z.b_2.w(new z.p0_2(1.0F, true), 12, 0.0F, 0.0F, 0.0F, 14);
                        // The column node nests inside the row node and is opened with the same
                        // a0, k or k0 and setter sequence. It is closed by p(true) before the icon
                        // is added.
                        z.t_2 columnPolicy = z.s_2.a(z.h_2.c, o1.b_2.u, composer, 0);
                        int columnKey = Long.hashCode(composer.T);
                        y0.j1_2 columnLocalMap = composer.l();
                        o1.p_2 columnModifier = o1.a.c(weightedModifier, composer);
                        composer.a0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.k0();
                        }
                        y0.p_2.B(columnPolicy, setMeasurePolicy, composer);
                        y0.p_2.B(columnLocalMap, setLocalMap, composer);
                        y0.p_2.B(columnKey, setCompositeKey, composer);
                        y0.p_2.x(composer, updateKeyHash);
                        y0.p_2.B(columnModifier, setModifier, composer);
                        PairSession session = state.session;
                        String displayName;
                        // The assignment inside the condition runs only when session is non-null.
                        // A null session or null myName gives "Your profile", while an empty
                        // myName is shown as an empty string.
                        if (session == null || (displayName = session.myName) == null) {
                            displayName = "Your profile";
                        }
                        x4_2.b(displayName, null, 0L, 0L, d3.s_2.p, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864,
                                0, 262078);
                        // accountEmail is used when it is non-null. Otherwise CLOUD gives "Guest
                        // account" and any other kind gives "Device preview".
                        String accountLabel = state.accountEmail;
                        if (accountLabel == null) {
                            if (state.accountKind == AccountKind.CLOUD) {
                                accountLabel = "Guest account";
                            } else {
                                accountLabel = "Device preview";
                            }
                        }
                        z2.m0_2 labelStyle = ((b5_2) composer.j(c5_2.a)).l;
                        // The label takes its color from field s of the v0.u_2 read through
                        // v0.v_2.a, and its style from field l of the b5_2 read through c5_2.a.
                        x4_2.b(accountLabel, null, ((v0.u_2) composer.j(v0.v_2.a)).s, 0L, null, 0L, null, 0L, 0, false,
                                0, 0, labelStyle, composer, 0, 0, 131066);
                        // Closes the column node. The icon added after it becomes the row's last
                        // child, and the p(true) below closes the row.
                        composer.p(true);
                        // The person icon is built once and cached.
                        b2.g_2 personIcon = z6_2.a;
                        // z6_2.a is a shared static cache. The first call builds the 24 by 24
                        // vector and stores it, and later calls from any instance reuse the same
                        // object.
                        if (personIcon == null) {
                            b2.f_2 iconBuilder = new b2.f_2("Rounded.Person", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false,
                                    96);
                            v1.n0_2 fill = new v1.n0_2(v1.r_2.b);
                            b2.h_2 path = new b2.h_2(0);
                            path.i(12.0F, 12.0F);
                            path.d(2.21F, 0.0F, 4.0F, -1.79F, 4.0F, -4.0F);
                            path.k(-1.79F, -4.0F, -4.0F, -4.0F);
                            path.k(-4.0F, 1.79F, -4.0F, 4.0F);
                            path.k(1.79F, 4.0F, 4.0F, 4.0F);
                            path.b();
                            path.i(12.0F, 14.0F);
                            path.d(-2.67F, 0.0F, -8.0F, 1.34F, -8.0F, 4.0F);
                            path.m(1.0F);
                            path.d(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                            path.f(14.0F);
                            path.d(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                            path.m(-1.0F);
                            path.d(0.0F, -2.66F, -5.33F, -4.0F, -8.0F, -4.0F);
                            path.b();
                            b2.f_2.a(iconBuilder, path.b, fill);
                            personIcon = iconBuilder.b();
                            z6_2.a = personIcon;
                        }
                        // The icon's text is always "Profile and account", whatever the state.
                        v0.u0_2.b(personIcon, "Profile and account", null, 0L, composer, 48, 12);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            default:
                {
                    y0.e0_2 composer = (y0.e0_2) obj;
                    int changed = (Integer) obj2;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        o1.p_2 sizeModifier = z.i1_2.g(modifier, 48);
                        m2.o0_2 boxPolicy = z.n_2.d(o1.b_2.e, false);
                        int compositeKey = Long.hashCode(composer.T);
                        y0.j1_2 localMap = composer.l();
                        o1.p_2 boxModifier = o1.a.c(sizeModifier, composer);
                        o2.g_2.i.getClass();
                        o2.z_2 nodeFactory = o2.f_2.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.k0();
                        }
                        y0.p_2.B(boxPolicy, o2.f_2.e, composer);
                        y0.p_2.B(localMap, o2.f_2.d, composer);
                        y0.p_2.B(compositeKey, o2.f_2.f, composer);
                        y0.p_2.x(composer, o2.f_2.g);
                        y0.p_2.B(boxModifier, o2.f_2.c, composer);
                        PairSession session = state.session;
                        String initial;
                        // Each missing piece falls back to "?": no session, no myName, or an empty
                        // myName. Otherwise the first char is uppercased, so "mia" gives "M" and
                        // "7x" gives "7".
                        if (session != null) {
                            String name = session.myName;
                            if (name != null) {
                                Character firstChar;
                                if (name.length() == 0) {
                                    firstChar = null;
                                } else {
                                    firstChar = name.charAt(0);
                                }
                                if (firstChar != null) {
                                    initial = String.valueOf(Character.toUpperCase(firstChar.charValue()));
                                    if (initial == null) {
                                        initial = "?";
                                    }
                                } else {
                                    initial = "?";
                                }
                            } else {
                                initial = "?";
                            }
                        } else {
                            initial = "?";
                        }
                        // The initial is drawn with Palette.avatarText and weight d3.s_2.q, on top
                        // of the Palette.avatarBackground color that variant 2 passes to o4_2.a.
                        x4_2.b(initial, null, Palette.avatarText, 0L, d3.s_2.q, 0L, null, 0L, 0, false, 0, 0,
                                ((b5_2) composer.j(c5_2.a)).g, composer, 1573248, 0, 131002);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
        }
    }
}
