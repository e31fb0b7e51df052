/*
 * An action that writes its fixed float into the captured MutableState each time it is invoked,
 * then returns Unit.
 */
package app.ui;

public final class SetFloatAction implements nd.Function0 {
    public final float value;
    public final y0.MutableState state;

    public SetFloatAction(float value, y0.MutableState state) {
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(this.value);
        return ad.Unit.INSTANCE;
    }
}
