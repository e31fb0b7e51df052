/*
 * Drag state built around one onDelta function that maps a pixel delta to the amount consumed. e
 * calls onDelta directly. deltaConsumer also records the sign of each consumed amount in
 * positiveDeltaState and negativeDeltaState, and all three state flags start false. a runs the
 * drag block via xd.d0_2.j with an aa.e_2 built from this, the priority and the block.
 */
package app.interaction;

public final class DraggableState implements z2_2 {

    public final y0.f1_2 isDraggingState;
    public final DraggableStateDelegate deltaConsumer;
    public final nd.c_2 onDelta;
    public final t.e1_2 mutatorMutex;
    public final y0.f1_2 negativeDeltaState;
    public final y0.f1_2 positiveDeltaState;

    public DraggableState(nd.c_2 onDelta) {
        this.onDelta = onDelta;
        this.deltaConsumer = new DraggableStateDelegate(this);
        this.mutatorMutex = new t.e1_2();
        Boolean bool = Boolean.FALSE;
        this.isDraggingState = y0.p_2.t(bool);
        this.positiveDeltaState = y0.p_2.t(bool);
        this.negativeDeltaState = y0.p_2.t(bool);
    }

    @Override
    public final Object a(t.b1_2 priority, nd.e_2 block, gd.c_2 continuation) {
        Object result = xd.d0_2.j(new aa.e_2(this, priority, block, null, 21), continuation);
        // A suspended marker is passed straight back; any finished value is replaced by ad.o_2.a.
        if (result == fd.a.COROUTINE_SUSPENDED) {
            return result;
        }
        return ad.o_2.a;
    }

    @Override
    public final boolean c() {
        return ((Boolean) this.isDraggingState.getValue()).booleanValue();
    }

    @Override
    public final float e(float delta) {
        return ((Number) this.onDelta.invoke(Float.valueOf(delta))).floatValue();
    }
}
