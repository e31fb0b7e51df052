package app.ui;

/**
 * Builds six callbacks for pairContent. Each is kept across passes and rebuilt only when one of
 * its checked inputs changes.
 */
public final class CompositionBuilder implements nd.e_2 {
    public final PairUiState owner;
    public final xd.b0_2 scope;
    public final v0.m0_2 model;
    public final nd.a onFirst;
    public final nd.c_2 onSecond;
    public final nd.a onThird;
    public final nd.a onFourth;
    public final nd.a onFifth;
    public final y0.w0_2 stateRef;

    public CompositionBuilder(PairUiState pairUiState, xd.b0_2 coroutineScope, v0.m0_2 stateBundle, nd.a callback0, nd.c_2 function1, nd.a callback02, nd.a callback03, nd.a callback04, y0.w0_2 mutableState) {
        this.owner = pairUiState;
        this.scope = coroutineScope;
        this.model = stateBundle;
        this.onFirst = callback0;
        this.onSecond = function1;
        this.onThird = callback02;
        this.onFourth = callback03;
        this.onFifth = callback04;
        this.stateRef = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int $changed = ((Number) obj2).intValue();
        y0.e0_2 composer = (y0.e0_2) obj;
        if (composer.O($changed & 1, ($changed & 3) != 2)) {
            xd.b0_2 coroutineScope = this.scope;
            boolean invalid = composer.h(coroutineScope);
            // Each check ORs the inputs its callback captures. Leaving one out would keep an older
            // callback holding a stale scope, model or handler.
            boolean $dirty = invalid | composer.f(this.model);
            nd.a callback0 = this.onFirst;
            boolean invalid2 = $dirty | composer.f(callback0);
            Object rememberedValue = composer.L();
            // y0.j_2.a in the slot means nothing is stored yet, so the first pass always builds.
            if (invalid2 || rememberedValue == y0.j_2.a) {
                rememberedValue = new app.ui.DialogAction(coroutineScope, callback0, this.model, 0);
                composer.h0(rememberedValue);
            }
            final nd.a onSurface = (nd.a) rememberedValue;
            boolean invalid3 = composer.h(coroutineScope);
            boolean invalid4 = invalid3 | composer.f(this.model);
            nd.c_2 onSecond = this.onSecond;
            boolean invalid5 = invalid4 | composer.f(onSecond);
            Object rememberedValue2 = composer.L();
            if (invalid5 || rememberedValue2 == y0.j_2.a) {
                rememberedValue2 = new app.actions.ActionCallback(coroutineScope, onSecond, this.model, 6);
                composer.h0(rememberedValue2);
            }
            final nd.c_2 onSecondAction = (nd.c_2) rememberedValue2;
            boolean invalid6 = composer.h(coroutineScope);
            boolean invalid7 = invalid6 | composer.f(this.model);
            Object rememberedValue3 = composer.L();
            if (invalid7 || rememberedValue3 == y0.j_2.a) {
                // This one captures stateRef in place of a handler.
                rememberedValue3 = new app.actions.ActionCallback(coroutineScope, this.stateRef, this.model, 7);
                composer.h0(rememberedValue3);
            }
            final nd.c_2 onStateAction = (nd.c_2) rememberedValue3;
            boolean invalid8 = composer.h(coroutineScope);
            boolean invalid9 = invalid8 | composer.f(this.model);
            nd.a onThird = this.onThird;
            boolean invalid10 = invalid9 | composer.f(onThird);
            Object rememberedValue4 = composer.L();
            if (invalid10 || rememberedValue4 == y0.j_2.a) {
                // DialogAction variants 1, 2 and 3 go with onThird, onFourth and onFifth, and
                // variant 0 goes with onFirst.
                rememberedValue4 = new app.ui.DialogAction(coroutineScope, onThird, this.model, 1);
                composer.h0(rememberedValue4);
            }
            final nd.a onFilled = (nd.a) rememberedValue4;
            boolean invalid11 = composer.h(coroutineScope);
            boolean invalid12 = invalid11 | composer.f(this.model);
            nd.a onFourth = this.onFourth;
            boolean invalid13 = invalid12 | composer.f(onFourth);
            Object rememberedValue5 = composer.L();
            if (invalid13 || rememberedValue5 == y0.j_2.a) {
                rememberedValue5 = new app.ui.DialogAction(coroutineScope, onFourth, this.model, 2);
                composer.h0(rememberedValue5);
            }
            final nd.a onBottomBar = (nd.a) rememberedValue5;
            boolean invalid14 = composer.h(coroutineScope);
            boolean invalid15 = invalid14 | composer.f(this.model);
            nd.a onFifth = this.onFifth;
            boolean invalid16 = invalid15 | composer.f(onFifth);
            Object rememberedValue6 = composer.L();
            if (invalid16 || rememberedValue6 == y0.j_2.a) {
                rememberedValue6 = new app.ui.DialogAction(coroutineScope, onFifth, this.model, 3);
                composer.h0(rememberedValue6);
            }
            final nd.a onDrawingBar = (nd.a) rememberedValue6;
            AccountSections.pairContent(this.owner, onSurface, onSecondAction, onStateAction, onFilled, onBottomBar, onDrawingBar, composer, 0);
        } else {
            composer.R();
        }
        return ad.o_2.a;
    }
}
