/*
 * A single Function2 whose kind field fixes its behaviour for its whole life. Kinds 0 and 1 treat
 * the first argument as a y0.e0_2, ignore the second and pass delimiters on to renderGallery. The
 * one-argument constructor creates kind 2, which is the search form.
 */
package app.ui

// Kinds 0 and 1 render the doodle list again; the other kind finds the first delimiter at or after
// a start index and returns its position and length.
class DelimitedSearchLambda(delimiters: List<*>, changed: Int, kind: Int) : Function2<Any?, Any?, Any?> {
    @JvmField val kind: Int = kind
    @JvmField val delimiters: List<*> = delimiters

    constructor(delimiters: List<*>) : this(delimiters, 0, 2)

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val c = p1 as y0.e0_2
                val p = y0.p_2.D(1)
                CommentItemContentKt.renderGallery(delimiters, c, p)
            }
            1 -> {
                val c = p1 as y0.e0_2
                val p = y0.p_2.D(1)
                CommentItemContentKt.renderGallery(delimiters, c, p)
            }
            else -> {
                val sequence = p1 as CharSequence
                var currentIndex = p2 as Int
                val match: Pair<Int, String>?
                if (delimiters.size == 1) {
                    val delimiter = delimiters.single() as String
                    val index = sequence.indexOf(delimiter, currentIndex)
                    match = if (index >= 0) index to delimiter else null
                } else {
                    if (currentIndex < 0) {
                        currentIndex = 0
                    }
                    val range = currentIndex..sequence.length
                    var found: Pair<Int, String>? = null
                    if (sequence is String) {
                        for (index in range) {
                            // The earliest index wins, and at the same index the first delimiter
                            // in list order wins: for "xab" from 0, ["ab", "a"] gives (1, 2) while
                            // ["a", "ab"] gives (1, 1); a delimiter that would run past the end
                            // does not match.
                            val delimiter = delimiters.firstOrNull {
                                (it as String).regionMatches(0, sequence, index, it.length, false)
                            } as String?
                            if (delimiter != null) {
                                found = index to delimiter
                                break
                            }
                        }
                    } else {
                        for (index in range) {
                            val delimiter = delimiters.firstOrNull {
                                (it as String).regionMatches(0, sequence, index, it.length, false)
                            } as String?
                            if (delimiter != null) {
                                found = index to delimiter
                                break
                            }
                        }
                    }
                    match = found
                }
                // Returns the index and the matched length, or null when nothing matches, which
                // includes a start beyond the text.
                return match?.let { it.first to it.second.length }
            }
        }
        return Unit
    }
}
