/*
 * Feeds pixel deltas into the owning DraggableState's onDelta and records the sign of what was
 * consumed.
 */
package app.interaction;

public final class DraggableStateDelegate implements m2_2 {

    public final DraggableState state;

    public DraggableStateDelegate(DraggableState state) {
        this.state = state;
    }

    @Override
    public final float a(float pixels) {
        // NaN never reaches onDelta and leaves both flags as they were; it reports 0 consumed.
        if (Float.isNaN(pixels)) {
            return 0.0f;
        }
        DraggableState draggableState = this.state;
        float consumed = ((Number) draggableState.onDelta.invoke(Float.valueOf(pixels))).floatValue();
        // The flags follow only the sign of consumed, so a result of 0 clears both.
        draggableState.positiveDeltaState.setValue(consumed > 0.0f);
        draggableState.negativeDeltaState.setValue(consumed < 0.0f);
        return consumed;
    }
}
