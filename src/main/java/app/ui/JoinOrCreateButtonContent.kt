/*
 * Acts as a three-argument function object with two modes chosen by the constructor. Kind 0 emits
 * either a progress indicator or a create/join label. Kind 1 wraps the modifier passed as p1 with
 * a remembered draw lambda for a handle. The primary constructor is private, so kind and target
 * can only be paired through the two public constructors.
 */
package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** Kind 0 renders the create/join button label, kind 1 builds a drawing modifier. */
class JoinOrCreateButtonContent private constructor(
    private val kind: Int,
    private val target: Any?,
    private val flag: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Kind 1 holds the visibility lambda; kind 0 holds the join-mode state, with flag meaning
     * loading.
     */
    constructor(visible: () -> Boolean, flag: Boolean) : this(1, visible, flag)

    /**
     * Arguments are swapped on the way to the primary constructor: joinMode becomes target and
     * isLoading becomes flag.
     */
    constructor(isLoading: Boolean, joinMode: MutableState<*>) : this(0, joinMode, isLoading)

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? =
        when (kind) {
            0 -> {
                val joinMode = target as MutableState<*>
                // While loading, a progress indicator replaces the label.
                if (flag) {
                    ButtonProgress()
                } else {
                    Text(if (isJoinMode(joinMode)) "Join your person" else "Create your space")
                }
                // Kind 0 returns Unit and ignores all three arguments.
                Unit
            }

            else -> {
                // These casts hold only because each constructor pairs its kind with the matching
                // target type.
                val visible = target as () -> Boolean
                // Kind 1 requires p1 to be a Modifier. It does not read p2 or p3, and it returns
                // whatever s1.g_2.d returns.
                val modifier = p1 as Modifier
                val handleColor = r0.d1_2.a.current.a
                // The draw lambda is recreated only when the color, visibility lambda or flag
                // changes.
                val drawHandle = remember(handleColor, visible, flag) {
                    r0.g_2(handleColor, visible, flag)
                }
                s1.g_2.d(modifier, drawHandle)
            }
        }
}
