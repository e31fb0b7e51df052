/*
 * Pointer input handler that runs TapDetector.detect in the given scope with onTap wrapped in a
 * CallbackAdapter. The adapter kind is 0 for mode 0 and 2 for any other mode, and the rest of the
 * call is identical in both paths.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.interaction.TapDetector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

public final class PointerGestureHandler implements PointerInputEventHandler {
    public final int mode;
    public final Function0 onTap;

    public PointerGestureHandler(Function0 onTap, int mode) {
        this.mode = mode;
        this.onTap = onTap;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        switch (mode) {
            case 0:
                {
                    Object result = TapDetector.detect(scope, null, new CallbackAdapter(onTap, 0), continuation, 7);
                    // If detection suspends, the suspension marker is passed up so the coroutine
                    // can resume later; a completed result is replaced by Unit.
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            default:
                {
                    Object result = TapDetector.detect(scope, null, new CallbackAdapter(onTap, 2), continuation, 7);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
        }
    }
}
