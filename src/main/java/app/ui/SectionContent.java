/*
 * Calls AccountSections.SettingsSection with the stored showDivider flag, modifier and content,
 * plus the composer and flags from y0.p_2.D(385). invoke does not use the flags given to the
 * constructor.
 */
package app.ui;

public final class SectionContent implements nd.e_2 {
    public final boolean showDivider;
    public final o1.p_2 modifier;
    public final i1.h_2 content;

    public SectionContent(boolean showDivider, o1.p_2 modifier, i1.h_2 content, int flags) {
        this.showDivider = showDivider;
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.e0_2 composer = (y0.e0_2) obj;
        ((Integer) obj2).getClass();
        int updatedFlags = y0.p_2.D(385);
        AccountSections.SettingsSection(this.showDivider, this.modifier, this.content, composer, updatedFlags);
        return ad.o_2.a;
    }
}
