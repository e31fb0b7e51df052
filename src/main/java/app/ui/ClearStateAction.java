/*
 * A no-argument action that sets one of MainActivity's nullable states to null and returns Unit.
 * MainActivityContent passes these actions to MainScreen as the callbacks that mark a pending link
 * or id as consumed.
 */
package app.ui;

import com.solriren.app.ui.MainActivity;

public final class ClearStateAction implements nd.Function0 {
    // 0 clears the deep link, 1 the pair id, 2 the email link
    public final int variant;
    public final MainActivity activity;

    public ClearStateAction(MainActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        ad.Unit unit = ad.Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (variant) {
            case 0:
                {
                    activity.deepLinkState.setValue(null);
                    return unit;
                }
            case 1:
                {
                    activity.pairIdState.setValue(null);
                    return unit;
                }
            default:
                {
                    activity.emailLinkState.setValue(null);
                    return unit;
                }
        }
    }
}
