/*
 * A source that hands out its items through iterator().
 */
package sequences;

import java.util.Iterator;

public abstract interface Sequence {
    public abstract Iterator iterator();
}
