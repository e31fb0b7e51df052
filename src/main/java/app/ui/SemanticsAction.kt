/*
 * Applies a text to the invoke target according to kind. Most kinds cast the target to w2.x_2 and
 * pass the text to w2.v_2.b, while kind 5 writes it into a preferences object instead.
 */
package app.ui

import app.data.PreferencesStore

class SemanticsAction(
    val kind: Int,
    val text: String,
) : (Any?) -> Any? {

    /**
     * The store is ignored; this constructor only fixes kind to 5.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(store: PreferencesStore, text: String) : this(5, text)

    /**
     * A target of the wrong type makes the cast throw ClassCastException. Every branch returns
     * Unit except kind 5, which returns null.
     */
    override fun invoke(target: Any?): Any? {
        when (kind) {
            0 -> {
                val receiver = target as w2.x_2
                w2.v_2.b(receiver, text)
                return Unit
            }
            1 -> {
                val receiver = target as w2.x_2
                w2.v_2.b(receiver, text)
                return Unit
            }
            2 -> {
                val receiver = target as w2.x_2
                w2.v_2.b(receiver, text)
                return Unit
            }
            3 -> {
                val receiver = target as w2.x_2
                w2.v_2.b(receiver, text)
                return Unit
            }
            // Kind 4 and unknown kinds also call w2.v_2.c with 5 after setting the text.
            4 -> {
                val receiver = target as w2.x_2
                w2.v_2.b(receiver, text)
                w2.v_2.c(receiver, 5)
                return Unit
            }
            5 -> {
                // Preferences edit: store the text under its key, then update the related entries.
                val preferences = target as b5.b_2
                preferences.e(PreferencesStore.currentKey, text)
                PreferencesStore.recordValue(preferences, text)
                return null
            }
            6 -> {
                // Kind 6 passes the text to the receiver's own b together with w2.t_2.d.
                val receiver = target as w2.x_2
                receiver.b(w2.t_2.d, text)
                return Unit
            }
            else -> {
                val receiver = target as w2.x_2
                w2.v_2.b(receiver, text)
                w2.v_2.c(receiver, 5)
                return Unit
            }
        }
    }
}
