/*
 * Wraps an Android KeyEvent so that equality, hashing and text form all delegate to the wrapped
 * event.
 */
package app.input

import android.view.KeyEvent

class KeyEventHolder(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?): Boolean {
        if (other is KeyEventHolder) {
            return nativeKeyEvent == other.nativeKeyEvent
        }
        return false
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
