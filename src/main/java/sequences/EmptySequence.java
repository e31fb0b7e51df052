/*
 * Singleton Sequence whose iterator() always returns the shared u_2.a iterator.
 */
package sequences;

import bd.u_2;

import java.util.Iterator;

public final class EmptySequence implements Sequence {

    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public final Iterator iterator() {
        return u_2.a;
    }
}
