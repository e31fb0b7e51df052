/*
 * Builds six callbacks from a coroutine scope, a drawer-state object and the handlers, then passes
 * them with the UI state to AccountSections.pairContent. Each callback follows the same pattern.
 * First, the inputs it captures are checked through composer.h or composer.f. Then the value from
 * composer.L() is reused, unless a check returned true or that value equals y0.j_2.a, in which
 * case a new one is built and handed to composer.h0. The six L and h0 calls run in the same order
 * every time this body runs. When composer.O returns false, none of this runs and composer.R is
 * called instead.
 */
package app.ui;

public final class CompositionBuilder implements nd.e_2 {
    public final PairUiState uiState;
    public final xd.b0_2 scope;
    public final v0.m0_2 drawerState;
    public final nd.a onFirst;
    public final nd.c_2 onSecond;
    public final nd.a onThird;
    public final nd.a onFourth;
    public final nd.a onFifth;
    /**
     * Captured only by the ActionCallback built with tag 7.
     */
    public final y0.w0_2 stateRef;

    public CompositionBuilder(PairUiState uiState, xd.b0_2 scope, v0.m0_2 drawerState, nd.a onFirst, nd.c_2 onSecond, nd.a onThird, nd.a onFourth, nd.a onFifth, y0.w0_2 stateRef) {
        this.uiState = uiState;
        this.scope = scope;
        this.drawerState = drawerState;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onFourth = onFourth;
        this.onFifth = onFifth;
        this.stateRef = stateRef;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the low two bits reach composer.O: for 2 it gets 0 and false, for 3 it gets 1 and
        // true.
        int $changed = ((Number) obj2).intValue();
        y0.e0_2 composer = (y0.e0_2) obj;
        if (composer.O($changed & 1, ($changed & 3) != 2)) {
            xd.b0_2 coroutineScope = this.scope;
            boolean invalid = composer.h(coroutineScope);
            // Each check ORs the inputs its callback captures. Leaving one out would keep an older
            // callback holding a stale scope, drawer state or handler.
            boolean $dirty = invalid | composer.f(this.drawerState);
            nd.a onFirst = this.onFirst;
            boolean invalid2 = $dirty | composer.f(onFirst);
            Object rememberedValue = composer.L();
            // A result equal to y0.j_2.a always forces a new callback, even when every check is
            // false.
            if (invalid2 || rememberedValue == y0.j_2.a) {
                // DialogAction tag 0 here; tags 1, 2 and 3 go with the third, fourth and fifth
                // handler blocks below.
                rememberedValue = new app.ui.DialogAction(coroutineScope, onFirst, this.drawerState, 0);
                composer.h0(rememberedValue);
            }
            final nd.a onSurface = (nd.a) rememberedValue;
            boolean invalid3 = composer.h(coroutineScope);
            boolean invalid4 = invalid3 | composer.f(this.drawerState);
            nd.c_2 onSecond = this.onSecond;
            boolean invalid5 = invalid4 | composer.f(onSecond);
            Object rememberedValue2 = composer.L();
            if (invalid5 || rememberedValue2 == y0.j_2.a) {
                // Tag 6 wraps onSecond; the next block uses tag 7 with stateRef in that position.
                rememberedValue2 = new app.actions.ActionCallback(coroutineScope, onSecond, this.drawerState, 6);
                composer.h0(rememberedValue2);
            }
            final nd.c_2 onSecondAction = (nd.c_2) rememberedValue2;
            boolean invalid6 = composer.h(coroutineScope);
            // This block checks only the scope and drawerState; the others also check their own
            // handler.
            boolean invalid7 = invalid6 | composer.f(this.drawerState);
            Object rememberedValue3 = composer.L();
            if (invalid7 || rememberedValue3 == y0.j_2.a) {
                rememberedValue3 = new app.actions.ActionCallback(coroutineScope, this.stateRef, this.drawerState, 7);
                composer.h0(rememberedValue3);
            }
            final nd.c_2 onStateAction = (nd.c_2) rememberedValue3;
            boolean invalid8 = composer.h(coroutineScope);
            boolean invalid9 = invalid8 | composer.f(this.drawerState);
            nd.a onThird = this.onThird;
            boolean invalid10 = invalid9 | composer.f(onThird);
            Object rememberedValue4 = composer.L();
            if (invalid10 || rememberedValue4 == y0.j_2.a) {
                rememberedValue4 = new app.ui.DialogAction(coroutineScope, onThird, this.drawerState, 1);
                composer.h0(rememberedValue4);
            }
            final nd.a onFilled = (nd.a) rememberedValue4;
            boolean invalid11 = composer.h(coroutineScope);
            boolean invalid12 = invalid11 | composer.f(this.drawerState);
            nd.a onFourth = this.onFourth;
            boolean invalid13 = invalid12 | composer.f(onFourth);
            Object rememberedValue5 = composer.L();
            if (invalid13 || rememberedValue5 == y0.j_2.a) {
                rememberedValue5 = new app.ui.DialogAction(coroutineScope, onFourth, this.drawerState, 2);
                composer.h0(rememberedValue5);
            }
            final nd.a onBottomBar = (nd.a) rememberedValue5;
            boolean invalid14 = composer.h(coroutineScope);
            boolean invalid15 = invalid14 | composer.f(this.drawerState);
            nd.a onFifth = this.onFifth;
            boolean invalid16 = invalid15 | composer.f(onFifth);
            Object rememberedValue6 = composer.L();
            if (invalid16 || rememberedValue6 == y0.j_2.a) {
                rememberedValue6 = new app.ui.DialogAction(coroutineScope, onFifth, this.drawerState, 3);
                composer.h0(rememberedValue6);
            }
            final nd.a onDrawingBar = (nd.a) rememberedValue6;
            // The six callbacks are passed in the order they were built, then the composer and 0.
            AccountSections.pairContent(this.uiState, onSurface, onSecondAction, onStateAction, onFilled, onBottomBar, onDrawingBar, composer, 0);
        } else {
            composer.R();
        }
        return ad.o_2.a;
    }
}
