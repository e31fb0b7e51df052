/*
 * Reads the current string from textState and passes it to onValue, trimmed in mode 0 and as
 * stored in any other mode.
 */
package app.ui;

public final class TrimmedTextAction implements nd.a {
    public final int mode;
    public final nd.c_2 onValue;
    public final y0.w0_2 textState;

    public TrimmedTextAction(nd.c_2 onValue, y0.w0_2 textState, int mode) {
        this.mode = mode;
        this.onValue = onValue;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // Mode 0 trims the text before handing it on.
                String trimmed = vd.f_2.A((String) this.textState.getValue()).toString();
                this.onValue.invoke(trimmed);
                break;
            }
            default: {
                // Every mode other than 0 forwards the stored value as is, including null.
                String value = (String) this.textState.getValue();
                this.onValue.invoke(value);
                break;
            }
        }
        return ad.o_2.a;
    }
}
