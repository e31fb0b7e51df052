/*
 * Turns one nd.c_2 callback into a no-argument nd.a by binding a payload at construction. Variant
 * 0 passes the PairSession's id, variant 1 passes the PairSession itself, and any other variant
 * casts the payload to DoodleNote. invoke returns ad.o_2.a after the call.
 */
package app.ui;

import app.pairing.DoodleNote;
import app.pairing.PairSession;

public final class ActionCallback implements nd.a {
    public final int variant;
    public final nd.c_2 callback;
    /**
     * Its runtime type must match the variant: PairSession for 0 and 1, DoodleNote otherwise.
     * Otherwise the cast in invoke throws ClassCastException.
     */
    public final Object payload;

    public ActionCallback(int variant, Object payload, nd.c_2 callback) {
        this.variant = variant;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    String id = ((PairSession) this.payload).id;
                    this.callback.invoke(id);
                    return ad.o_2.a;
                }
            case 1:
                {
                    PairSession pairSession = (PairSession) this.payload;
                    this.callback.invoke(pairSession);
                    return ad.o_2.a;
                }
            default:
                {
                    DoodleNote doodleNote = (DoodleNote) this.payload;
                    this.callback.invoke(doodleNote);
                    return ad.o_2.a;
                }
        }
    }
}
