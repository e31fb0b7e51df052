/*
 * Read-only iterator that applies the nd.c_2 function in sequence.c to each item from sequence.b's
 * iterator.
 */
package sequences;

import java.util.Iterator;

public final class TransformingIterator implements Iterator, od.a {

    public final Iterator sourceIterator;

    public final ld.h_2 sequence;

    public TransformingIterator(ld.h_2 sequence) {
        this.sequence = sequence;
        // The source iterator is taken once, at construction, so this object walks a single pass
        // of sequence.b.
        this.sourceIterator = ((Sequence) sequence.b).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.sourceIterator.hasNext();
    }

    @Override
    public final Object next() {
        // No look-ahead: hasNext defers to the source, and the function runs once per item, only
        // when next is called.
        return ((nd.c_2) this.sequence.c).invoke(this.sourceIterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
