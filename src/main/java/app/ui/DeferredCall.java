/*
 * Stores five arguments and a changed mask, and on invoke forwards them to one of four calls
 * chosen by variant. Variant 0 goes to AccountSections.accountCard, 1 to
 * AccountSections.accountPanel, 2 to r.c_2.c, and any other value to v0.y0_2.a. The y0.e0_2
 * arrives as obj and is passed on, while obj2 is only checked to be an Integer. The two typed
 * constructors fix variant 1 and 0 and store their arguments in the slots that the casts in invoke
 * expect.
 */
package app.ui;

import v0.b5_2;

public final class DeferredCall implements nd.e_2 {
    public final int variant;
    public final Object $first;
    public final Object $second;
    public final Object $third;
    public final Object $fourth;
    public final Object $fifth;
    /**
     * Passed on with bit 0 set, through y0.p_2.D(changed | 1). For example, changed 6 is sent
     * through D as 7, and 7 stays 7.
     */
    public final int $changed;

    /**
     * The generic constructor takes the variant from the caller. The objects must already match
     * the casts of that case, or invoke throws ClassCastException.
     */
    public DeferredCall(Object first, Object second, Object third, Object fourth, Object fifth, int changed,
            int variant) {
        this.variant = variant;
        this.$first = first;
        this.$second = second;
        this.$third = third;
        this.$fourth = fourth;
        this.$fifth = fifth;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    DoodleUiState state = (DoodleUiState) this.$first;
                    nd.a second = (nd.a) this.$second;
                    nd.a third = (nd.a) this.$third;
                    nd.c_2 fifth = (nd.c_2) this.$fifth;
                    nd.a fourth = (nd.a) this.$fourth;
                    y0.e0_2 composer = (y0.e0_2) obj;
                    ((Integer) obj2).getClass();
                    // accountCard takes the slots in the order first, second, third, fifth,
                    // fourth, not in field order.
                    AccountSections.accountCard(state, second, third, fifth, fourth, composer,
                            y0.p_2.D(this.$changed | 1));
                    break;
                }
            case 1:
                {
                    DoodleUiState state = (DoodleUiState) this.$first;
                    // In variant 1 the String lives in $third and the callback in $second,
                    // matching the variant 1 constructor.
                    String text = (String) this.$third;
                    nd.a second = (nd.a) this.$second;
                    nd.c_2 fifth = (nd.c_2) this.$fifth;
                    nd.e_2 fourth = (nd.e_2) this.$fourth;
                    y0.e0_2 composer = (y0.e0_2) obj;
                    ((Integer) obj2).intValue();
                    AccountSections.accountPanel(state, text, second, fifth, fourth, composer,
                            y0.p_2.D(this.$changed | 1));
                    break;
                }
            case 2:
                {
                    r.h1_2 first = (r.h1_2) this.$first;
                    r.e1_2 second = (r.e1_2) this.$second;
                    r.r0_2 fifth = (r.r0_2) this.$fifth;
                    y0.e0_2 composer = (y0.e0_2) obj;
                    ((Integer) obj2).getClass();
                    int flags = y0.p_2.D(this.$changed | 1);
                    // $third and $fourth are passed through without a cast.
                    r.c_2.c(first, second, this.$third, this.$fourth, fifth, composer, flags);
                    break;
                }
            default:
                {
                    v0.u_2 first = (v0.u_2) this.$first;
                    v0.d1_2 second = (v0.d1_2) this.$second;
                    v0.u2_2 third = (v0.u2_2) this.$third;
                    b5_2 fourth = (b5_2) this.$fourth;
                    i1.h_2 fifth = (i1.h_2) this.$fifth;
                    y0.e0_2 composer = (y0.e0_2) obj;
                    ((Integer) obj2).getClass();
                    v0.y0_2.a(first, second, third, fourth, fifth, composer, y0.p_2.D(this.$changed | 1));
                    break;
                }
        }
        return ad.o_2.a;
    }

    public DeferredCall(DoodleUiState state, String text, nd.a callback, nd.c_2 handler, nd.e_2 content,
            int changed) {
        this.variant = 1;
        this.$first = state;
        this.$third = text;
        this.$second = callback;
        this.$fifth = handler;
        this.$fourth = content;
        this.$changed = changed;
    }

    public DeferredCall(DoodleUiState state, nd.a firstCallback, nd.a secondCallback, nd.c_2 handler,
            nd.a thirdCallback, int changed) {
        this.variant = 0;
        this.$first = state;
        this.$second = firstCallback;
        this.$third = secondCallback;
        this.$fifth = handler;
        this.$fourth = thirdCallback;
        this.$changed = changed;
    }
}
