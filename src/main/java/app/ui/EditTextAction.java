/*
 * Runs one of two edits on a doodle document held in state holders, chosen by stage. Stage 0
 * either drops the selected layer or, when no layer was given, resets the whole document and
 * related holders. Any other stage first calls AccountSections.commitPendingEdit and clears the
 * draft input. It then either adds a new TEXT layer with the next counter id or reselects the
 * given TEXT layer. Document changes go through AccountSections.commitDocument with the document
 * holder and two others.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class EditTextAction implements nd.a {
    public final int stage;
    public final doodle.DoodleLayer layer;
    public final y0.w0_2 state;
    public final y0.w0_2 selectedId;
    public final y0.w0_2 items;
    public final y0.w0_2 cursor;
    public final y0.w0_2 draft;
    public final y0.w0_2 flag;
    public final y0.w0_2 counter;
    public final y0.w0_2 handle;
    public final y0.w0_2 errorState;

    /**
     * The same holder slots carry different values per stage. In stage 0, state holds the document
     * and selectedId a Long id. In other stages, selectedId holds the document and state and
     * cursor receive a layer id.
     */
    public EditTextAction(doodle.DoodleLayer layer, y0.w0_2 state, y0.w0_2 selectedId, y0.w0_2 items, y0.w0_2 cursor, y0.w0_2 draft, y0.w0_2 flag, y0.w0_2 counter, y0.w0_2 handle, y0.w0_2 errorState, int stage) {
        this.stage = stage;
        this.layer = layer;
        this.state = state;
        this.selectedId = selectedId;
        this.items = items;
        this.cursor = cursor;
        this.draft = draft;
        this.flag = flag;
        this.counter = counter;
        this.handle = handle;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        switch (this.stage) {
            case 0:
                doodle.DoodleLayer preserved = this.layer;
                y0.w0_2 state2 = this.state;
                y0.w0_2 state3 = this.selectedId;
                y0.w0_2 state4 = this.items;
                y0.w0_2 state5 = this.cursor;
                // A non-null layer only picks this branch; the layers removed are those whose id
                // equals the selected id, not this layer's id.
                if (preserved != null) {
                    doodle.DoodleDocument oldDoc = (doodle.DoodleDocument) state2.getValue();
                    Iterable<doodle.DoodleLayer> layers = ((doodle.DoodleDocument) state2.getValue()).layers;
                    List<doodle.DoodleLayer> kept = new ArrayList<>();
                    for (doodle.DoodleLayer layer : layers) {
                        Long selected = (Long) state3.getValue();
                        // With no selected id every layer is kept. For example, layers 1, 2, 3
                        // with selected id 2 keep 1 and 3.
                        if (selected == null || layer.id != selected.longValue()) {
                            kept.add(layer);
                        }
                    }
                    AccountSections.commitDocument(state2, state4, state5, doodle.DoodleDocument.copy(oldDoc, 0, null, null, kept, 7));
                    state3.setValue(null);
                    this.draft.setValue(null);
                } else {
                    AccountSections.commitDocument(state2, state4, state5, new doodle.DoodleDocument());
                    // The same false value goes to both flag and errorState.
                    Boolean bool = false;
                    this.flag.setValue(bool);
                    this.counter.setValue(null);
                    state3.setValue(null);
                    AccountSections.clearInput(this.handle);
                    this.errorState.setValue(bool);
                }
                return ad.o_2.a;
            default:
                y0.w0_2 state22 = this.state;
                y0.w0_2 state32 = this.selectedId;
                y0.w0_2 state42 = this.items;
                y0.w0_2 state52 = this.cursor;
                AccountSections.commitPendingEdit(state22, state32, state42, state52);
                AccountSections.clearInput(this.draft);
                Boolean bool2 = false;
                this.flag.setValue(bool2);
                doodle.DoodleLayer found = this.layer;
                if (found != null) {
                    // A layer of any other kind is treated as absent, so a new TEXT layer is made.
                    if (found.kind != doodle.LayerKind.TEXT) {
                        found = null;
                    }
                }
                if (found == null) {
                    // The counter's current value becomes the new id, and the counter then
                    // advances by one: with counter 4, the layer gets id 4 and the counter becomes
                    // 5.
                    long id = ((Number) this.counter.getValue()).longValue();
                    this.counter.setValue(1 + id);
                    doodle.LayerKind kind = doodle.LayerKind.TEXT;
                    int currentColor = AccountSections.currentColor(this.handle);
                    doodle.DoodleLayer newLayer = new doodle.DoodleLayer(id, kind, null, currentColor, null, 500);
                    // The new layer is appended to the existing layers of a copied document, not
                    // inserted.
                    AccountSections.commitDocument(state32, state42, this.errorState, doodle.DoodleDocument.copy((doodle.DoodleDocument) state32.getValue(), 0, null, null, bd.o_2.A(((doodle.DoodleDocument) state32.getValue()).layers, newLayer), 7));
                    state52.setValue(id);
                    state22.setValue(id);
                } else {
                    preserved = found;
                    // Appends the current document to the items list and passes the result through
                    // bd.o_2.D with 50 before reselecting the existing layer.
                    state42.setValue(bd.o_2.D(50, bd.o_2.A((List) state42.getValue(), (doodle.DoodleDocument) state32.getValue())));
                    this.errorState.setValue(bd.v_2.a);
                    state22.setValue(preserved.id);
                }
                return ad.o_2.a;
        }
    }
}
