/*
 * Builds MainActivity's composable content in two levels. Variant 0 wraps a fresh variant-1
 * instance in AppTheme. Variant 1 reads the AuthViewModel and the three pending-link states from
 * the activity and passes them to Screens.MainScreen. Each state is paired with a ClearStateAction
 * callback, and a reference to the activity's finish() goes in as a fifth callback. All four
 * callbacks are cached with rememberedValue and rebuilt only when the activity instance changes.
 */
package app.ui;

import app.theme.ThemeKt;
import com.solriren.app.ui.MainActivity;

public final class MainActivityContent implements nd.Function2 {
    // 0 wraps the screen in the theme, 1 draws the screen
    public final int variant;
    public final MainActivity activity;

    public MainActivityContent(MainActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int variant = this.variant;
        ad.Unit unit = ad.Unit.INSTANCE;
        boolean fallback = false;
        switch (variant) {
            case 0:
                {
                    y0.ComposerImpl composer = (y0.ComposerImpl) arg1;
                    int changed = (Integer) arg2;
                    // fallback is false, so this ternary equals (changed & 3) != 2: changed = 3
                    // gives true, changed = 2 gives false.
                    if (composer.O(changed & 1, (changed & 3) != 2 ? true : fallback)) {
                        // The theme receives a new variant-1 instance, so the screen content below
                        // is drawn inside AppTheme.
                        ThemeKt.AppTheme(i1.i.e(1034128828, new MainActivityContent(this.activity, 1), composer), composer, 6);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    y0.ComposerImpl composer = (y0.ComposerImpl) arg1;
                    int changed = (Integer) arg2;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        MainActivity activity = this.activity;
                        AuthViewModel authViewModel = (AuthViewModel) activity.viewModel.getValue();
                        String deepLink = (String) activity.deepLinkState.getValue();
                        // All four callbacks follow one pattern. If changedInstance(activity)
                        // reports a new activity, or the slot still holds the empty sentinel, a
                        // new callback is built and stored. Otherwise the cached one is reused.
                        // Slots are read in call order, so these four rememberedValue calls must
                        // run in the same sequence on every pass.
                        boolean changedDeepLink = composer.changedInstance(activity);
                        Object deepLinkAction = composer.rememberedValue();
                        y0.c_2 empty = y0.j_2.a;
                        if (changedDeepLink || deepLinkAction == empty) {
                            deepLinkAction = new ClearStateAction(activity, 0);
                            composer.updateRememberedValue(deepLinkAction);
                        }
                        nd.Function0 onDeepLinkHandled = (nd.Function0) deepLinkAction;
                        String pairId = (String) activity.pairIdState.getValue();
                        boolean changedPairId = composer.changedInstance(activity);
                        Object pairIdAction = composer.rememberedValue();
                        if (changedPairId || pairIdAction == empty) {
                            pairIdAction = new ClearStateAction(activity, 1);
                            composer.updateRememberedValue(pairIdAction);
                        }
                        nd.Function0 onPairIdHandled = (nd.Function0) pairIdAction;
                        String emailLink = (String) activity.emailLinkState.getValue();
                        boolean changedEmailLink = composer.changedInstance(activity);
                        Object emailLinkAction = composer.rememberedValue();
                        if (changedEmailLink || emailLinkAction == empty) {
                            emailLinkAction = new ClearStateAction(activity, 2);
                            composer.updateRememberedValue(emailLinkAction);
                        }
                        nd.Function0 onEmailLinkHandled = (nd.Function0) emailLinkAction;
                        boolean changedFinish = composer.changedInstance(activity);
                        Object finishAction = composer.rememberedValue();
                        if (changedFinish || finishAction == empty) {
                            // Wraps MainActivity.finish as a function reference carrying its JVM
                            // signature finish()V, so MainScreen can close the activity by
                            // invoking it.
                            c.g0_2 finishReference = new c.g0_2(0, activity, MainActivity.class, "finish", "finish()V", 0, 2);
                            composer.updateRememberedValue(finishReference);
                            finishAction = finishReference;
                        }
                        // finishAction is cast through td.KFunction to nd.Function0, so the cached
                        // object must satisfy both types or ClassCastException is thrown.
                        Screens.MainScreen(authViewModel, deepLink, onDeepLinkHandled, pairId, onPairIdHandled, emailLink, onEmailLinkHandled, false, (nd.Function0) (td.KFunction) finishAction, composer, 0, 128);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
