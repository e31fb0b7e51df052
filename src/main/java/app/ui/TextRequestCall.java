/*
 * Holds arguments for one of two composable calls and replays them when invoked; the constructor
 * used sets kind. The six-argument constructor sets kind 1 and stores a modifier and scroll state,
 * which invoke passes to r4_2.a with y0.p_2.D(count | 1). The seven-argument one sets kind 0 and
 * stores two strings, which go to AccountSections.labeledTextField with y0.p_2.D(55) and count.
 */
package app.ui;

import v0.p4_2;
import v0.r4_2;

public final class TextRequestCall implements nd.e_2 {
    public final int kind;
    /**
     * source and target are untyped; the casts in invoke match only the types stored by the
     * constructor that set that kind.
     */
    public final Object source;
    public final Object target;
    public final boolean flagB;
    public final nd.c_2 callback;
    public final boolean flagD;
    public final int count;

    public TextRequestCall(boolean flagB, nd.c_2 callback, o1.p_2 modifier, boolean flagD, p4_2 scrollState, int count) {
        this.kind = 1;
        this.flagB = flagB;
        this.callback = callback;
        this.source = modifier;
        this.flagD = flagD;
        this.target = scrollState;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String query = (String) this.source;
                String field = (String) this.target;
                y0.e0_2 composer = (y0.e0_2) obj;
                ((Number) obj2).intValue();
                int value = y0.p_2.D(55);
                AccountSections.labeledTextField(query, field, this.flagB, this.callback, this.flagD, composer, value, this.count);
                break;
            default:
                o1.p_2 modifier = (o1.p_2) this.source;
                p4_2 scrollState = (p4_2) this.target;
                y0.e0_2 composer2 = (y0.e0_2) obj;
                ((Number) obj2).intValue();
                // count | 1 sets the low bit: count 6 gives 7, count 7 stays 7.
                int value2 = y0.p_2.D(count | 1);
                r4_2.a(this.flagB, this.callback, modifier, this.flagD, scrollState, composer2, value2);
                break;
        }
        return ad.o_2.a;
    }

    public TextRequestCall(String value, String query, boolean active, nd.c_2 callback, boolean enabled, int pad, int count) {
        this.kind = 0;
        this.source = value;
        this.target = query;
        this.flagB = active;
        this.callback = callback;
        this.flagD = enabled;
        this.count = count;
    }
}
