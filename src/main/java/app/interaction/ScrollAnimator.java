/*
 * Fling handler that runs a c0_2 block, built from the velocity, this animator and the scroll
 * scope, in context s2_2.c via xd.d0_2.I; decay can be replaced after construction.
 */
package app.interaction;

public final class ScrollAnimator implements l1_2 {
    public r.t_2 decay;
    public final o2_2 coroutineContext;

    public ScrollAnimator(r.t_2 decay) {
        o2_2 context = s2_2.c;
        this.decay = decay;
        this.coroutineContext = context;
    }

    @Override
    public final Object a(m2_2 scope, float velocity, gd.i continuation) {
        c0_2 block = new c0_2(velocity, this, scope, null);
        return xd.d0_2.I(this.coroutineContext, block, continuation);
    }
}
