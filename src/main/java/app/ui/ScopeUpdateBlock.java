/*
 * Calls one of two targets again with stored arguments: variant 0 calls
 * AccountSections.SpaceActionsSection and variant 1 calls v0.i2_2.b. The shared fields carry
 * different types per variant, and invoke casts them back by variant. Both paths pass
 * y0.p_2.D(flags | 1) and changedFlags unchanged, then return ad.o_2.a.
 */
package app.ui;

public final class ScopeUpdateBlock implements nd.e_2 {
    public final int variant;
    /**
     * Field roles shift in variant 1. There, state holds the o1.p_2 modifier, title the v1.l0_2
     * shape, subtitle the colours, label the elevation, icon the border, trailing the padding and
     * modifier the nd.f_2 content. The casts in invoke rely on this mapping.
     */
    public final Object state;
    public final Object title;
    public final nd.a onClick;
    public final Object subtitle;
    public final Object label;
    public final Object icon;
    public final boolean enabled;
    public final ad.c_2 modifier;
    public final Object trailing;
    public final int flags;
    public final int changedFlags;

    public ScopeUpdateBlock(SpaceViewModel spaceViewModel, String title, nd.a onClick, String subtitle, nd.a icon, String label, nd.a trailing, boolean enabled, nd.a modifier, int flags, int changedFlags) {
        this.variant = 0;
        this.state = spaceViewModel;
        this.title = title;
        this.onClick = onClick;
        this.subtitle = subtitle;
        this.icon = icon;
        this.label = label;
        this.trailing = trailing;
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    public ScopeUpdateBlock(nd.a onClick, o1.p_2 modifier, boolean enabled, v1.l0_2 shape, v0.j_2 colors, v0.o_2 elevation, t.u_2 border, z.y0_2 contentPadding, nd.f_2 content, int flags, int changedFlags) {
        this.variant = 1;
        this.onClick = onClick;
        this.state = modifier;
        this.enabled = enabled;
        this.title = shape;
        this.subtitle = colors;
        this.label = elevation;
        this.icon = border;
        this.trailing = contentPadding;
        this.modifier = content;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    y0.e0_2 composer = (y0.e0_2) obj;
                    ((Integer) obj2).getClass();
                    // Bit 0 is forced on before y0.p_2.D: flags 6 becomes 7 and flags 7 stays 7.
                    int updatedFlags = y0.p_2.D(this.flags | 1);
                    AccountSections.SpaceActionsSection((SpaceViewModel) this.state, (String) this.title, this.onClick, (String) this.subtitle, (nd.a) this.icon, (String) this.label, (nd.a) this.trailing, this.enabled, (nd.a) this.modifier, composer, updatedFlags, this.changedFlags);
                    break;
                }
            default:
                {
                    o1.p_2 buttonModifier = (o1.p_2) this.state;
                    y0.e0_2 composer = (y0.e0_2) obj;
                    ((Integer) obj2).getClass();
                    int updatedFlags = y0.p_2.D(this.flags | 1);
                    v0.i2_2.b(this.onClick, buttonModifier, this.enabled, (v1.l0_2) this.title, (v0.j_2) this.subtitle, (v0.o_2) this.label, (t.u_2) this.icon, (z.y0_2) this.trailing, (nd.f_2) this.modifier, composer, updatedFlags, this.changedFlags);
                    break;
                }
        }
        return ad.o_2.a;
    }
}
