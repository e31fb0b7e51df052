/*
 * Lazy, read-only iterator over filterSequence.b, mapped through a TransformingIterator and
 * screened by the k1_2 held in filterSequence.c. state is -1 while the next item is unknown, 1
 * while nextItem holds it, and 0 once the source is exhausted. hasNext and next each call advance
 * when state is -1, so either may be called first.
 */
package sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

import r.k1_2;

public final class FilteringIterator implements Iterator, od.a {

    public int state;

    public Object nextItem;

    public final Iterator sourceIterator;

    public final ld.h_2 filterSequence;

    public FilteringIterator(ld.h_2 filterSequence) {
        this.filterSequence = filterSequence;
        // filterSequence.b is cast to ld.h_2, so its transform runs before the predicate sees an
        // item.
        this.sourceIterator = new TransformingIterator((ld.h_2) filterSequence.b);
        this.state = -1;
    }

    /**
     * Pulls from the source until an item qualifies. Reaching the end sets state 0, and since
     * advance runs only at -1, hasNext then stays false.
     */
    public final void advance() {
        while (true) {
            Iterator iterator = this.sourceIterator;
            if (!iterator.hasNext()) {
                break;
            }
            Object item = iterator.next();
            // Keeps the items the predicate rejects
            if (!((Boolean) ((k1_2) this.filterSequence.c).invoke(item))) {
                this.nextItem = item;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            advance();
        }
        if (this.state != 1) {
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            advance();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object nextItem = this.nextItem;
        // Dropping nextItem releases the returned item, and state -1 makes the next hasNext or
        // next fetch afresh.
        this.nextItem = null;
        this.state = -1;
        return nextItem;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
