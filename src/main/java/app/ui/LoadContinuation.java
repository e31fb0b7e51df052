/*
 * Continuation for SpaceViewModel.load. On each resume it records the result, sets the top bit of
 * label, and calls load again with 0L and null.
 */
package app.ui;

import fd.a;

public final class LoadContinuation extends gd.c_2 {
    public Object result;
    public int label;
    public final SpaceViewModel viewModel;

    public LoadContinuation(SpaceViewModel viewModel, gd.c_2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object value = SpaceViewModel.load(this.viewModel, 0L, null, this);
        // A suspend marker is returned unchanged so the caller keeps suspending. Any other value
        // is wrapped in ad.l_2.
        return value == a.COROUTINE_SUSPENDED ? value : new ad.l_2(value);
    }
}
