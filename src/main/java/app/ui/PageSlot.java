/*
 * Forwards the stored modifier and a composer to one of two composable calls chosen by variant.
 * Variant 0 calls AccountSections.contentSlot with y0.p_2.D(7), and any other value calls z.n_2.a
 * with y0.p_2.D(1).
 */
package app.ui;

public final class PageSlot implements nd.e_2 {
    public final int variant;
    public final o1.p_2 modifier;

    public PageSlot(o1.p_2 modifier, int flags, int variant) {
        this.variant = variant;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                y0.e0_2 composer = (y0.e0_2) obj;
                ((Number) obj2).intValue();
                int value = y0.p_2.D(7);
                AccountSections.contentSlot(this.modifier, composer, value);
                break;
            default:
                y0.e0_2 composer2 = (y0.e0_2) obj;
                ((Number) obj2).intValue();
                int value2 = y0.p_2.D(1);
                z.n_2.a(this.modifier, composer2, value2);
                break;
        }
        return ad.o_2.a;
    }
}
