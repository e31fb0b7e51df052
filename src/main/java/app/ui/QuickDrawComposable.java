/*
 * Supplies two nested layers of content for a QuickDrawActivity, chosen by mode. Mode 0 wraps a
 * mode-1 instance in i1.i.e with a fixed key and passes it to Theme.AppTheme. Any other mode reads
 * the activity's view model and shows AccountSections.quickDrawScreen with a finish callback. Both
 * layers skip their body and call composer.R when composer.O returns false for the change bits.
 */
package app.ui;

import app.theme.Theme;
import com.solriren.app.ui.QuickDrawActivity;

public final class QuickDrawComposable implements nd.e_2 {
    public final int mode;
    public final QuickDrawActivity activity;

    public QuickDrawComposable(QuickDrawActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                int $changed = ((Number) obj2).intValue();
                y0.e0_2 composer = (y0.e0_2) obj;
                if (composer.O($changed & 1, ($changed & 3) != 2)) {
                    QuickDrawActivity quickDrawActivity = this.activity;
                    Theme.AppTheme(i1.i.e(-190892304, new app.ui.QuickDrawComposable(quickDrawActivity, 1), composer), composer, 6);
                } else {
                    composer.R();
                }
                return ad.o_2.a;
            default:
                int value = ((Number) obj2).intValue();
                y0.e0_2 composer2 = (y0.e0_2) obj;
                if (composer2.O(value & 1, (value & 3) != 2)) {
                    QuickDrawActivity activity = this.activity;
                    final QuickDrawViewModel vm = (QuickDrawViewModel) activity.viewModelLazy.getValue();
                    // The finish callback is reused from composer.L() unless the activity check
                    // returns true or the stored value equals y0.j_2.a, so a different activity
                    // gets a new callback.
                    boolean invalid = composer2.h(activity);
                    Object ref$CallbackWrapper = composer2.L();
                    if (invalid || ref$CallbackWrapper == y0.j_2.a) {
                        ref$CallbackWrapper = new app.dispatch.FinishReference(0, activity, QuickDrawActivity.class, "finish", "finish()V", 0, 3);
                        composer2.h0(ref$CallbackWrapper);
                    }
                    // Only the view model, true and the finish callback vary here; the six nulls
                    // and the masks 12582912 and 126 are fixed.
                    AccountSections.quickDrawScreen(vm, null, null, null, null, null, null, true, (nd.a) ref$CallbackWrapper, composer2, 12582912, 126);
                } else {
                    composer2.R();
                }
                return ad.o_2.a;
        }
    }
}
