/*
 * Suspend lambda run with a coroutine scope. When run, it checks the enabled flag captured at
 * construction and, if true, calls t1.u_2.a on the captured focusRequester. create copies both
 * captured values into a fresh instance bound to the new continuation, and invoke runs that copy.
 */
package app.ui;

/**
 * Coroutine body that requests focus from focusRequester only when enabled is true. With enabled
 * false it completes without touching focusRequester.
 */
public final class FocusIfEnabledCoroutine extends app.coroutine.SuspendLambda implements nd.Function2 {
    public final boolean enabled;
    public final t1.u_2 focusRequester;

    public FocusIfEnabledCoroutine(boolean enabled, t1.u_2 focusRequester, ed.Continuation continuation) {
        this.enabled = enabled;
        this.focusRequester = focusRequester;
        super(2, continuation);
    }

    @Override
    public final ed.Continuation create(Object value, ed.Continuation continuation) {
        return new FocusIfEnabledCoroutine(this.enabled, this.focusRequester, continuation);
    }

    /**
     * Runs the body at once on a fresh copy and returns Unit. The body has no suspension point, so
     * it finishes before invoke returns.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        FocusIfEnabledCoroutine coroutine = (FocusIfEnabledCoroutine) create((xd.CoroutineScope) arg1, (ed.Continuation) arg2);
        ad.Unit unit = ad.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // o9.b_2.b is applied to the incoming result before the enabled check, so it runs whether
        // or not focus is requested.
        o9.b_2.b(result);
        if (this.enabled) {
            t1.u_2.a(this.focusRequester);
        }
        return ad.Unit.INSTANCE;
    }
}
