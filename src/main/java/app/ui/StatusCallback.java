package app.ui;

public final class StatusCallback implements nd.e_2 {
    public final int mode;
    public final app.pairing.DoodleNote owner;
    public final long id;

    public StatusCallback(app.pairing.DoodleNote doodleNote, long j, int i) {
        this.owner = doodleNote;
        this.id = j;
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.e0_2 composer = (y0.e0_2) obj;
        ((Number) obj2).intValue();
        // The low bit of mode is forced on before y0.p_2.D, so mode 4 gives 5. The int in obj2 is
        // not read.
        int value = y0.p_2.D(mode | 1);
        AccountSections.noteRow(this.owner, this.id, composer, value);
        return ad.o_2.a;
    }
}
