/*
 * Composable lambda that builds a full-size layout node and picks one of three bodies from the
 * current DoodleUiState. It shows loading content while isLoading is set, screen navigation once a
 * session exists, and the pairing setup form otherwise. After the chosen body it places the
 * hostState component with its own modifier. Most of the state holders are passed unchanged to
 * SettingsScreenContentHolder or read for the form. Form callbacks are kept in the composer's
 * slots and rebuilt only when the view model or onNavigate changes.
 */
package app.ui;

import v0.a4_2;

public final class SettingsScreenContent implements nd.e_2 {
    public final String title;
    public final nd.a onBack;
    public final SpaceViewModel viewModel;
    public final nd.c_2 onNavigate;
    public final a4_2 hostState;
    public final y0.w0_2 stateHolder;
    public final y0.w0_2 enabled;
    public final y0.w0_2 pairs;
    public final y0.w0_2 label;
    public final boolean isTablet;
    public final nd.a onClose;
    public final y0.w0_2 mode;
    public final y0.w0_2 filter;
    public final y0.w0_2 action;
    public final y0.w0_2 extra;

    public SettingsScreenContent(String title, nd.a onBack, SpaceViewModel viewModel, nd.c_2 onNavigate, a4_2 hostState,
                                 y0.w0_2 stateHolder, y0.w0_2 enabled, y0.w0_2 pairs, y0.w0_2 label, boolean isTablet,
                                 nd.a onClose, y0.w0_2 mode, y0.w0_2 filter, y0.w0_2 action, y0.w0_2 extra) {
        this.title = title;
        this.onBack = onBack;
        this.viewModel = viewModel;
        this.onNavigate = onNavigate;
        this.hostState = hostState;
        this.stateHolder = stateHolder;
        this.enabled = enabled;
        this.pairs = pairs;
        this.label = label;
        this.isTablet = isTablet;
        this.onClose = onClose;
        this.mode = mode;
        this.filter = filter;
        this.action = action;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.e0_2 $composer = (y0.e0_2) obj;
        int $changed = (Integer) obj2;
        // Bit 0 of $changed, and whether the low two bits differ from 2, decide whether this pass
        // runs. Otherwise the else branch calls R and draws nothing.
        if ($composer.O($changed & 1, ($changed & 3) != 2)) {
            z.a0_2 fillModifier = z.i1_2.c;
            m2.o0_2 columnMeasurePolicy = z.n_2.d(o1.b_2.a, false);
            int compositeKeyHash = Long.hashCode($composer.T);
            y0.j1_2 localMap = $composer.l();
            o1.p_2 modifier = o1.a.c(fillModifier, $composer);
            o2.z_2 nodeFactory = o2.f_2.b;
            // Opens the node: when S is true the node is created from nodeFactory, otherwise the
            // existing one is reused. The measure policy, locals, key hash and modifier are then
            // applied in that order.
            $composer.a0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.k0();
            }
            y0.p_2.B(columnMeasurePolicy, o2.f_2.e, $composer);
            y0.p_2.B(localMap, o2.f_2.d, $composer);
            y0.p_2.B(compositeKeyHash, o2.f_2.f, $composer);
            y0.p_2.x($composer, o2.f_2.g);
            y0.p_2.B(modifier, o2.f_2.c, $composer);
            // isLoading is checked before session, so a loading state hides both navigation and
            // pairing even when a session exists.
            if (((DoodleUiState) this.stateHolder.getValue()).isLoading) {
                // Each branch opens a group with its own key and closes it with p(false), which
                // keeps the three bodies' slots apart.
                $composer.W(-1682255644);
                AccountSections.LoadingContent(0, $composer);
                $composer.p(false);
            } else if (((DoodleUiState) this.stateHolder.getValue()).session != null) {
                $composer.W(-1682223281);
                Selection screen = ((DoodleUiState) this.stateHolder.getValue()).screen;
                // The remembered value is replaced and stored with h0 only while it equals
                // y0.j_2.a, so b0.f_2(24) is built once for this slot.
                Object it$iv = $composer.L();
                if (it$iv == y0.j_2.a) {
                    it$iv = new b0.f_2(24);
                    $composer.h0(it$iv);
                }
                // The navigation content receives every holder and callback the screens use, under
                // the label "Screen navigation".
                q.i.a(screen, fillModifier, (nd.c_2) it$iv, null, "Screen navigation", null, i1.i.e(1055223646, new SettingsScreenContentHolder(this.title, this.onBack, this.viewModel, this.isTablet, this.onClose, this.stateHolder, this.onNavigate, this.mode, this.filter, this.action, this.enabled, this.pairs, this.extra, this.label), $composer), $composer, 1597872);
                $composer.p(false);
            } else {
                $composer.W(-1682253073);
                boolean cloudConfigured = ((DoodleUiState) this.stateHolder.getValue()).cloudConfigured;
                // The form counts as busy while a save is running or while enabled holds true.
                boolean busy = ((DoodleUiState) this.stateHolder.getValue()).isSaving || ((Boolean) this.enabled.getValue()).booleanValue();
                String accountEmail = ((DoodleUiState) this.stateHolder.getValue()).accountEmail;
                boolean isGoogleAccount = ((DoodleUiState) this.stateHolder.getValue()).isGoogleAccount;
                // The createPair, joinPair and startDevicePreview references are rebuilt when h
                // reports a change in viewModel, so a new view model gets new references.
                boolean invalid$iv = $composer.h(this.viewModel);
                Object it$iv = $composer.L();
                if (invalid$iv || it$iv == y0.j_2.a) {
                    it$iv = new g0.j1_2(1, this.viewModel, SpaceViewModel.class, "createPair", "createPair(Ljava/lang/String;)V", 0, 1);
                    $composer.h0(it$iv);
                }
                nd.c_2 function1 = (nd.c_2) it$iv;
                boolean invalid$iv2 = $composer.h(this.viewModel);
                Object it$iv2 = $composer.L();
                if (invalid$iv2 || it$iv2 == y0.j_2.a) {
                    it$iv2 = new ReferenceInvoker(2, this.viewModel, SpaceViewModel.class, "joinPair", "joinPair(Ljava/lang/String;Ljava/lang/String;)V", 0, 0);
                    $composer.h0(it$iv2);
                }
                nd.e_2 function2 = (nd.e_2) it$iv2;
                boolean invalid$iv3 = $composer.h(this.viewModel);
                Object it$iv3 = $composer.L();
                if (invalid$iv3 || it$iv3 == y0.j_2.a) {
                    it$iv3 = new g0.j1_2(1, this.viewModel, SpaceViewModel.class, "startDevicePreview", "startDevicePreview(Ljava/lang/String;)V", 0, 2);
                    $composer.h0(it$iv3);
                }
                nd.c_2 function12 = (nd.c_2) it$iv3;
                // This action is remembered without a key check, so it keeps the pairs holder it
                // was first built with.
                Object it$iv4 = $composer.L();
                if (it$iv4 == y0.j_2.a) {
                    it$iv4 = new b0.l_2(this.pairs, 15);
                    $composer.h0(it$iv4);
                }
                nd.a function0 = (nd.a) it$iv4;
                String verificationMessage = (String) this.label.getValue();
                // The final action passed to PairingSetup calls onNavigate with false. It is
                // rebuilt when f reports a change in onNavigate.
                boolean invalid$iv4 = $composer.f(this.onNavigate);
                Object it$iv42 = $composer.L();
                if (invalid$iv4 || it$iv42 == y0.j_2.a) {
                    it$iv42 = new BooleanCallbackAction(this.onNavigate, 0);
                    $composer.h0(it$iv42);
                }
                AccountSections.PairingSetup(cloudConfigured, busy, accountEmail, isGoogleAccount, this.title, this.onBack, function1, function2, function12, function0, verificationMessage, (nd.a) it$iv42, $composer, 805306368);
                $composer.p(false);
            }
            o1.g_2 alignment = o1.b_2.q;
            // Built after the chosen body, so the hostState component is added as the next child
            // of the same node.
            o1.p_2 hostModifier = z.b_2.s(z.b_2.n(z.q_2.b.e(o1.m_2.a, alignment)), 16);
            v0.i2_2.h(this.hostState, hostModifier, null, $composer, 6);
            // Closes the node opened by a0.
            $composer.p(true);
        } else {
            $composer.R();
        }
        return ad.o_2.a;
    }
}
