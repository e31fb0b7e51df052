/*
 * Packages a coroutine scope and a drawer state as a no-argument action that launches a
 * SuspendTask on the scope through xd.d0_2.y. The mode field, fixed by the constructor, picks
 * between an unconditional launch and one gated on a check of the drawer against Closed.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A zero-argument action whose mode depends on which constructor is used: (scope, drawer) gives
 * mode 0 and (drawer, scope) gives mode 1.
 */
public final class OpenDrawerAction implements Function0 {

    public final xd.b0_2 scope;
    public final v0.m0_2 drawerState;

    public OpenDrawerAction(xd.b0_2 scope, v0.m0_2 drawerState) {
        mode = 0;
        this.scope = scope;
        this.drawerState = drawerState;
    }

    public OpenDrawerAction(v0.m0_2 drawerState, xd.b0_2 scope) {
        mode = 1;
        this.drawerState = drawerState;
        this.scope = scope;
    }

    /**
     * Each constructor assigns this final field exactly once, so any added constructor must choose
     * its mode too.
     */
    public final int mode;

    @Override
    public final Object invoke() {
        switch (mode){
            case 0:{
                SuspendTask suspendTask = new SuspendTask(drawerState, null, 6);
                // Mode 0 always launches a SuspendTask built with 6.
                xd.d0_2.y(scope, null, suspendTask, 3);
                return Unit.INSTANCE;
            }
            default:{
                // Mode 1 launches only when the drawer's check against Closed returns true. It
                // returns true either way, not Unit.
                if ((Boolean) drawerState.a_2.invoke(v0.n0_2.Closed)) {
                    SuspendTask suspendTask = new SuspendTask(drawerState, null, 8);
                    // Both modes launch with null and 3; only the task's last argument differs.
                    xd.d0_2.y(scope, null, suspendTask, 3);
                }
                return true;
            }
        }
    }
}
