/*
 * Renders AccountSections.noteRow for one note and id, passing y0.p_2.D(mode | 1) as the last
 * argument. mode | 1 always sets the low bit, so mode 4 gives 5 and mode 5 stays 5.
 */
package app.ui;

public final class StatusCallback implements nd.e_2 {
    public final int mode;
    public final app.pairing.DoodleNote note;
    public final long id;

    public StatusCallback(app.pairing.DoodleNote note, long id, int mode) {
        this.note = note;
        this.id = id;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.e0_2 composer = (y0.e0_2) obj;
        ((Number) obj2).intValue();
        int value = y0.p_2.D(mode | 1);
        AccountSections.noteRow(this.note, this.id, composer, value);
        return ad.o_2.a;
    }
}
