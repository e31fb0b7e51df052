package app.interaction;

public abstract class UnspecifiedSize {

    /**
     * Both halves are -1, so all 64 bits are set and the value equals -1L.
     */
    public static final long UNSPECIFIED_SIZE;

    static {
        long unspecified = -1;
        // Packs -1 into both the high and the low 32 bits
        UNSPECIFIED_SIZE = unspecified & 0xffffffffL | unspecified << 32;
    }
}
