/*
 * Tracks an observer's lifecycle state, lowering it before a downward event is delivered and
 * setting it to the event's target state after delivery.
 */
package androidx.lifecycle

import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.Lifecycle.State

class ObserverWithState {
    lateinit var state: State
    lateinit var observer: LifecycleEventObserver

    fun dispatchEvent(owner: LifecycleOwner, event: Event) {
        val newState = event.targetState
        state = if (newState < state) newState else state
        observer.onStateChanged(owner, event)
        state = newState
    }
}
