package app.ui;

/**
 * modifierOrContent holds a modifier when variant is 0 and a content lambda when variant is 1.
 * Each constructor fixes the variant that matches the cast in invoke.
 */
public final class PanelContent implements nd.e_2 {
    public final int variant;
    public final String label;
    public final boolean enabled;
    public final boolean loading;
    public final nd.a onClick;
    public final Object modifierOrContent;
    public final int changed;
    public final int defaults;

    public PanelContent(String label, boolean enabled, boolean loading, nd.a onClick, i1.h_2 content, int changed,
            int defaults) {
        this.variant = 1;
        this.label = label;
        this.enabled = enabled;
        this.loading = loading;
        this.onClick = onClick;
        this.modifierOrContent = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                o1.p_2 modifier = (o1.p_2) this.modifierOrContent;
                y0.e0_2 composer = (y0.e0_2) obj;
                ((Integer) obj2).getClass();
                // The value of obj2 is unused; only its type is checked. Or-ing 1 sets bit 0 of
                // changed, so 4 becomes 5 and 5 stays 5.
                int flags = y0.p_2.D(this.changed | 1);
                AccountSections.buttonWithModifier(this.onClick, this.enabled, this.loading, this.label, modifier,
                        composer, flags, this.defaults);
                break;
            default:
                i1.h_2 content = (i1.h_2) this.modifierOrContent;
                y0.e0_2 composer2 = (y0.e0_2) obj;
                ((Integer) obj2).getClass();
                int flags2 = y0.p_2.D(this.changed | 1);
                AccountSections.buttonWithContent(this.label, this.enabled, this.loading, this.onClick, content,
                        composer2, flags2, this.defaults);
                break;
        }
        return ad.o_2.a;
    }

    /**
     * This constructor sets variant 0, so invoke reads modifierOrContent as a modifier.
     */
    public PanelContent(nd.a onClick, boolean enabled, boolean loading, String label, o1.p_2 modifier, int changed,
            int defaults) {
        this.variant = 0;
        this.onClick = onClick;
        this.enabled = enabled;
        this.loading = loading;
        this.label = label;
        this.modifierOrContent = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }
}
