/*
 * Calls back with a stored position, chosen by variant. Variant 0 passes the position to an nd.c_2
 * holder and returns ad.o_2.a. Any other variant reads the z2.j0_2 held in the holder's e field
 * and returns cache.b.d(position).
 */
package app.ui;

public final class ResultLambda implements nd.a {
    public final int variant;
    public final Object holder;
    public final int position;

    public ResultLambda(Object holder, int position, int variant) {
        this.variant = variant;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((nd.c_2) holder).invoke(position);
                return ad.o_2.a;
            default:
                androidx.datastore.preferences.protobuf.k_2 outer = (androidx.datastore.preferences.protobuf.k_2) holder;
                z2.j0_2 cache = (z2.j0_2) outer.e;
                return cache.b.d(position);
        }
    }
}
