/*
 * Callback that, when invoked, first calls t1.l_2.a on stateHolder, then calls
 * AccountSections.showMenu with the context and a new StateUpdater wrapping layersState, and
 * finally returns Unit.
 */
package app.ui;

import android.content.Context;
import app.doodle.StateUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextClickAction implements Function0 {

    public final t1.l_2 stateHolder;
    public final Context context;
    public final y0.w0_2 layersState;

    @Override
    public final Object invoke() {
        // Mode 0 builds the StateUpdater with 5. Every other mode falls through to the code below,
        // which is identical except that it passes 2.
        switch (mode) {
            case 0: {
                t1.l_2.a(this.stateHolder);
                StateUpdater stateUpdater = new StateUpdater(this.layersState, 5);
                AccountSections.showMenu(this.context, stateUpdater);
                return Unit.INSTANCE;
            }
        }
        t1.l_2.a(this.stateHolder);
        StateUpdater stateUpdater = new StateUpdater(this.layersState, 2);
        AccountSections.showMenu(this.context, stateUpdater);
        return Unit.INSTANCE;
    }

    public final int mode;

    public ContextClickAction(t1.l_2 stateHolder, Context context, y0.w0_2 layersState, int mode) {
        this.mode = mode;
        this.stateHolder = stateHolder;
        this.context = context;
        this.layersState = layersState;
    }
}
