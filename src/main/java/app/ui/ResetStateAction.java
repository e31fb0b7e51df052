/*
 * Click handler that writes fixed values into two MutableStates chosen by mode. The value types
 * differ between modes, so the two constructor slots hold a text state in some modes and a boolean
 * state in others.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ResetStateAction implements Function0 {
    public final int mode;
    public final MutableState textState;
    public final MutableState flagState;

    public ResetStateAction(MutableState textState, MutableState flagState, int mode) {
        this.mode = mode;
        this.textState = textState;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Mode 0 empties the first state and sets the second to true; modes 1 and 2 swap
                // the types, writing false first and an empty string second.
                this.textState.setValue("");
                flagState.setValue(Boolean.TRUE);
                break;
            case 1:
                this.textState.setValue(Boolean.FALSE);
                flagState.setValue("");
                break;
            case 2:
                this.textState.setValue(Boolean.FALSE);
                flagState.setValue("");
                break;
            default:
                // Mode 3, as used by the ink toolbar, and any higher or negative mode leave
                // clearing of the first state to AccountSections.reset.
                AccountSections.reset(this.textState);
                flagState.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
