/*
 * Runs one of several no-argument actions over shared state holders, chosen by mode. Modes 0 and 1
 * run identical steps: derive an entry from the items list with bd.o_2.w, replace items with
 * bd.o_2.q of it, fold the current selection into the second list, make the derived entry the new
 * selection, and null two extra holders. Mode 2 resets through ScreenComposables.resetHistory and
 * flips a boolean. The remaining mode calls one of two string callbacks.
 */
package app.ui;

import java.util.List;

public final class StateUpdateAction implements nd.a {
    public final int mode;
    /**
     * In the callback mode these fields hold the two callbacks. In modes 0 to 2 they hold extra
     * state holders, so invoke casts them by mode.
     */
    public final Object onCancel;
    public final Object onDone;
    public final y0.w0_2 itemsState;
    public final y0.w0_2 listState;
    public final y0.w0_2 selectedState;

    public StateUpdateAction(nd.e_2 onCancel, nd.c_2 onDone, y0.w0_2 itemsState, y0.w0_2 listState, y0.w0_2 selectedState) {
        this.mode = 3;
        this.onCancel = onCancel;
        this.onDone = onDone;
        this.itemsState = itemsState;
        this.listState = listState;
        this.selectedState = selectedState;
    }

    /**
     * mode comes from the caller here. The holders stored by this constructor suit modes 0, 1 and
     * 2, while the first constructor fixes mode 3 for the callback branch.
     */
    public StateUpdateAction(y0.w0_2 itemsState, y0.w0_2 listState, y0.w0_2 selectedState, y0.w0_2 firstExtra, y0.w0_2 secondExtra, int mode) {
        this.mode = mode;
        this.itemsState = itemsState;
        this.listState = listState;
        this.selectedState = selectedState;
        this.onCancel = firstExtra;
        this.onDone = secondExtra;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                y0.w0_2 firstToClear = (y0.w0_2) this.onCancel;
                y0.w0_2 secondToClear = (y0.w0_2) this.onDone;
                y0.w0_2 items = this.itemsState;
                // restored is read before items is replaced, so it comes from the old list.
                // Likewise the old selection is folded into list before selected is overwritten.
                doodle.EditSnapshot restored = (doodle.EditSnapshot) bd.o_2.w((List) items.getValue());
                items.setValue(bd.o_2.q((List) items.getValue()));
                y0.w0_2 list = this.listState;
                List value = (List) list.getValue();
                y0.w0_2 selected = this.selectedState;
                list.setValue(bd.o_2.D(50, bd.o_2.A(value, (doodle.EditSnapshot) selected.getValue())));
                selected.setValue(restored);
                firstToClear.setValue(null);
                secondToClear.setValue(null);
                break;
            }
            case 1: {
                y0.w0_2 firstToClear = (y0.w0_2) this.onCancel;
                y0.w0_2 secondToClear = (y0.w0_2) this.onDone;
                y0.w0_2 items = this.itemsState;
                doodle.EditSnapshot restored = (doodle.EditSnapshot) bd.o_2.w((List) items.getValue());
                items.setValue(bd.o_2.q((List) items.getValue()));
                y0.w0_2 list = this.listState;
                List value = (List) list.getValue();
                y0.w0_2 selected = this.selectedState;
                list.setValue(bd.o_2.D(50, bd.o_2.A(value, (doodle.EditSnapshot) selected.getValue())));
                selected.setValue(restored);
                firstToClear.setValue(null);
                secondToClear.setValue(null);
                break;
            }
            case 2: {
                y0.w0_2 resetTarget = (y0.w0_2) this.onCancel;
                y0.w0_2 toggleState = (y0.w0_2) this.onDone;
                ScreenComposables.resetHistory(this.itemsState, this.listState, this.selectedState, resetTarget);
                // The cast unboxes the stored value, so the toggle holder must hold a non-null
                // Boolean; true becomes false and false becomes true.
                toggleState.setValue(!(Boolean) toggleState.getValue());
                break;
            }
            default: {
                nd.e_2 onCancel = (nd.e_2) this.onCancel;
                nd.c_2 onDone = (nd.c_2) this.onDone;
                // When readFlag returns true, onCancel receives both the listState and selected
                // strings; otherwise onDone receives only the selected string.
                boolean flag = ScreenComposables.readFlag(this.itemsState);
                y0.h2_2 selected = this.selectedState;
                if (flag) {
                    onCancel.invoke((String) this.listState.getValue(), (String) selected.getValue());
                } else {
                    onDone.invoke((String) selected.getValue());
                }
                return ad.o_2.a;
            }
        }
        return ad.o_2.a;
    }
}
