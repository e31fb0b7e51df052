/*
 * Two static helpers: one reads the platform emoji consistency set by reflection, the other builds
 * an e_2 state holder.
 */
package sequences;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import compat.s8_2;

public abstract class EmojiSupport {

    public static Set loadEmojiConsistencySet() {
        // Any failure, including a missing class or method, yields the empty set. So do a null
        // result and a set where even one element is not an int[]; a partial set is never
        // returned.
        try {
            Object result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", new Class[0]).invoke(null, new Object[0]);
            if (result != null) {
                Set set = (Set) result;
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    if (!(it.next() instanceof int[])) {
                        return Collections.EMPTY_SET;
                    }
                }
                return set;
            }
            return Collections.EMPTY_SET;
        } catch (Throwable ignored) {
            return Collections.EMPTY_SET;
        }
    }

    public static e_2 createStateHolder(nd.e_2 scopeProvider) {
        e_2 stateHolder = new e_2();
        // s8_2.b receives the new holder twice plus scopeProvider, and its result is stored in the
        // holder's c before the holder is returned.
        stateHolder.c = s8_2.b(stateHolder, stateHolder, scopeProvider);
        return stateHolder;
    }
}
