/*
 * Click handler that moves the space view model to a screen picked by caseIndex. Indexes 0 to 2
 * route the currentScreen router to HOME with a null first argument, and 3 to 9 call navigateTo.
 * Any index outside 0 to 9 also navigates to HOME, so every int leads to some screen.
 */
package app.ui;

import flow.JobRouter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationAction implements Function0 {
    public final int caseIndex;
    public final SpaceViewModel navigator;

    public NavigationAction(SpaceViewModel navigator, int caseIndex) {
        this.caseIndex = caseIndex;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                // getClass throws a NullPointerException here if currentScreen is null, before
                // route is reached.
                JobRouter router = navigator.currentScreen;
                router.getClass();
                router.route(null, Screen.HOME);
                break;
            case 1:
                JobRouter router1 = navigator.currentScreen;
                router1.getClass();
                router1.route(null, Screen.HOME);
                break;
            case 2:
                JobRouter router2 = navigator.currentScreen;
                router2.getClass();
                router2.route(null, Screen.HOME);
                break;
            case 3:
                // Indexes 3, 8, 9 and the default all reach HOME through navigateTo rather than
                // the router; only 4 to 7 lead elsewhere.
                navigator.navigateTo(Screen.HOME);
                break;
            case 4:
                navigator.navigateTo(Screen.HISTORY);
                break;
            case 5:
                navigator.navigateTo(Screen.JOIN_SPACE);
                break;
            case 6:
                navigator.navigateTo(Screen.PROFILE);
                break;
            case 7:
                navigator.navigateTo(Screen.SETTINGS);
                break;
            case 8:
                navigator.navigateTo(Screen.HOME);
                break;
            case 9:
                navigator.navigateTo(Screen.HOME);
                break;
            default:
                navigator.navigateTo(Screen.HOME);
                break;
        }
        return Unit.INSTANCE;
    }
}
