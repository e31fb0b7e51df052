/*
 * One function-reference class serves many one-argument callbacks: a hardware key handler for a
 * text field, view-model actions that launch jobs, write display preferences or select an id, a
 * reveal request from a node, listener registration on a dispatcher, turning a path into a
 * message, focus handling for a clickable node, and cancelling a task. The kind given at
 * construction picks the branch in invoke, and the bound receiver is cast to the type that branch
 * expects, so a mismatched kind and receiver fails only when invoked. The other constructor
 * arguments go to the superclass; invoke reads only receiver and kind.
 */
package app.doodle

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.KeyCharacterMap
import android.view.KeyEvent

import async.Launchers
import async.Task
import clickable.ClickNode
import clickable.PressCancelTask
import com.solriren.app.widget.DoodleWidgetProvider
import commands.CommandLambda
import dispatch.Dispatcher
import doodles.DoodleJob
import doodles.DoodleViewModel
import doodles.JobCallback
import doodles.ToggleJob
import editing.EditState
import editing.InsertCommand
import geometry.PackedPoint
import androidx.compose.foundation.interaction.PressInteraction.Press
import keys.KeyInput
import keys.KeyTypes
import nodes.LocalReader
import paths.DocPath
import proto.ValueMessage
import ranges.RangeOps
import reveal.AreaLambda
import reveal.RevealNode
import revealing.RevealLocals
import revealing.RevealResponder
import selection.SelectionDraft
import widgets.WidgetRenderer

/**
 * A function reference whose receiver is cast per kind. Kind 0 returns whether the key was
 * handled, and most other kinds return Unit.
 */
class MergedFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {

    /**
     * The argument's type follows the kind as well: a KeyInput for 0, otherwise a String id, a
     * Boolean flag, a PackedPoint, a listener function, a DocPath or a Throwable.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val event = (arg as KeyInput).event
                val handler = this.receiver as KeyInputHandler
                val memory = handler.selectionMemory
                val editable = handler.editable
                // command stays null for anything but a key-down, for control characters and for a
                // dead key. A null command sends the event on to the key-map lookup.
                val command: InsertCommand?
                if (event.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                    // deadKeys lives on the handler, so a dead key stored by one call is consumed
                    // by a later call for the next printable key-down.
                    val deadKeys = handler.deadKeys
                    val unicodeChar = event.unicodeChar
                    val codePoint: Int?
                    // The high bit marks a dead key that combines with the next character.
                    if ((Int.MIN_VALUE and unicodeChar) != 0) {
                        // The dead key is remembered without its high bit, and nothing is inserted
                        // yet.
                        deadKeys.pending = unicodeChar and 0x7fffffff
                        codePoint = null
                    } else {
                        // The pending dead key is cleared before the lookup, so it is used once
                        // whether or not the pair combines. A key-up or a control key in between
                        // leaves it pending.
                        val pending = deadKeys.pending
                        if (pending != null) {
                            deadKeys.pending = null
                            // getDeadChar returns 0 when the pair has no combination. The typed
                            // character is then inserted alone and the dead key is dropped.
                            val deadChar = KeyCharacterMap.getDeadChar(pending, unicodeChar)
                            val combined: Int? = if (deadChar == 0) null else deadChar
                            codePoint = combined ?: unicodeChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    command = if (codePoint != null) {
                        // appendCodePoint writes a surrogate pair for code points above the Basic
                        // Multilingual Plane, so the inserted string may be two chars long.
                        InsertCommand(1, StringBuilder().appendCodePoint(codePoint).toString())
                    } else {
                        null
                    }
                } else {
                    command = null
                }
                val handled: Boolean
                if (command != null) {
                    if (editable) {
                        handler.applyCommands(listOf(command))
                        // Any successful insert drops cachedX.
                        memory.cachedX = null
                        handled = true
                    } else {
                        // A read-only field leaves printable keys unhandled.
                        handled = false
                    }
                } else if (KeyTypes.typeOf(event) == 2) {
                    // actionFor may return null, which leaves the key unhandled here.
                    val action = handler.keyMap.actionFor(event)
                    // Text-editing actions are skipped on read-only fields, while other actions
                    // still run.
                    if (action != null && (!action.editsText || editable)) {
                        // proceed starts true and may be cleared by the command. Its final value
                        // is what is reported as handled.
                        val proceed = kotlin.jvm.internal.t_2()
                        proceed.a = true
                        // The command lambda receives the action, the handler and proceed, and it
                        // is run once against the draft.
                        val apply = CommandLambda(action, handler, proceed, 4)
                        val current = handler.value
                        // The draft is built from the current value, the position map, the current
                        // layout result and the selection memory. The action changes the draft,
                        // and the comparison below decides whether that change is reported.
                        val draft = SelectionDraft(current, handler.positionMap, handler.fieldState.layoutResult(), memory)
                        apply.invoke(draft)
                        // onValueChange fires only when the draft's selection or text differs from
                        // the current value.
                        val sameSelection = RangeOps.sameRange(draft.selection, current.selection)
                        val text = draft.text
                        if (!sameSelection || text != current.text) {
                            // The reported value is built from current with the draft's text and
                            // selection put in.
                            handler.onValueChange.invoke(EditState.copyOf(current, text, draft.selection, 4))
                        }
                        val undo = handler.undo
                        if (undo != null) {
                            // forceNext is set after every key-map action, even one that changed
                            // nothing.
                            undo.forceNext = true
                        }
                        handled = proceed.a
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                return handled
            }
            1 -> {
                val id = arg as String
                val viewModel = this.receiver as DoodleViewModel
                // Kinds 1, 2, 5, 6 and 10 differ only in the DoodleJob's last argument (0, 4, 5, 2
                // and 3) and in what launchJob gets. Kinds 1 and 6 pass a JobCallback and 12, and
                // the others pass no callback and 14.
                DoodleViewModel.launchJob(viewModel, DoodleJob(viewModel, id, null, 0), JobCallback(viewModel, 2), 12)
                return Unit
            }
            2 -> {
                val id = arg as String
                val viewModel = this.receiver as DoodleViewModel
                DoodleViewModel.launchJob(viewModel, DoodleJob(viewModel, id, null, 4), null, 14)
                return Unit
            }
            3 -> {
                val enabled = arg as Boolean
                val viewModel = this.receiver as DoodleViewModel
                // The flag is written asynchronously. refreshCount is then bumped and every widget
                // of DoodleWidgetProvider is re-rendered. With no widgets placed, the loop is
                // empty.
                viewModel.settings.prefs.edit().putBoolean("hide_on_lock_screen", enabled).apply()
                val counter = viewModel.refreshCount
                // refreshCount is bumped after every write to either preference, for example from
                // 3 to 4, whether or not the stored flag changed.
                counter.updateState(null, (counter.value as Number).toInt() + 1)
                val app: Application = viewModel.app
                val manager = AppWidgetManager.getInstance(app)
                val appWidgetIds = manager.getAppWidgetIds(ComponentName(app, DoodleWidgetProvider::class.java))
                for (widgetId in appWidgetIds) {
                    WidgetRenderer.update(app, manager, widgetId)
                }
                return Unit
            }
            4 -> {
                val enabled = arg as Boolean
                val viewModel = this.receiver as DoodleViewModel
                // Same sequence as kind 3, applied to the other preference.
                viewModel.settings.prefs.edit().putBoolean("hide_everywhere", enabled).apply()
                val counter = viewModel.refreshCount
                counter.updateState(null, (counter.value as Number).toInt() + 1)
                val app: Application = viewModel.app
                val manager = AppWidgetManager.getInstance(app)
                val appWidgetIds = manager.getAppWidgetIds(ComponentName(app, DoodleWidgetProvider::class.java))
                for (widgetId in appWidgetIds) {
                    WidgetRenderer.update(app, manager, widgetId)
                }
                return Unit
            }
            5 -> {
                val id = arg as String
                val viewModel = this.receiver as DoodleViewModel
                DoodleViewModel.launchJob(viewModel, DoodleJob(viewModel, id, null, 5), null, 14)
                return Unit
            }
            6 -> {
                val id = arg as String
                val viewModel = this.receiver as DoodleViewModel
                DoodleViewModel.launchJob(viewModel, DoodleJob(viewModel, id, null, 2), JobCallback(viewModel, 0), 12)
                return Unit
            }
            7 -> {
                val enabled = arg as Boolean
                val viewModel = this.receiver as DoodleViewModel
                // Kind 7 launches a ToggleJob that carries the flag, instead of a DoodleJob that
                // carries an id.
                DoodleViewModel.launchJob(viewModel, ToggleJob(viewModel, enabled, null), null, 14)
                return Unit
            }
            8 -> {
                // Kinds 8 and 9 only pass the id to select; no job is launched.
                val id = arg as String
                (this.receiver as DoodleViewModel).select(id)
                return Unit
            }
            9 -> {
                val id = arg as String
                (this.receiver as DoodleViewModel).select(id)
                return Unit
            }
            10 -> {
                val id = arg as String
                val viewModel = this.receiver as DoodleViewModel
                DoodleViewModel.launchJob(viewModel, DoodleJob(viewModel, id, null, 3), null, 14)
                return Unit
            }
            11 -> {
                val point = (arg as PackedPoint).packed
                val node = this.receiver as RevealNode
                // Without a responder, no reveal task is launched.
                val responder = LocalReader.read(node, RevealLocals.responder) as RevealResponder?
                if (responder != null) {
                    // The area lambda and the task get the same node and packed point. The task is
                    // launched in the node's own scope without being awaited.
                    val area = AreaLambda(node, point)
                    Launchers.launch(node.nodeScope(), null, RevealTask(node, point, responder, area, null), 3)
                }
                return Unit
            }
            12 -> {
                val listener = arg as Function1<*, *>
                (this.receiver as Dispatcher).listeners.register(listener)
                return Unit
            }
            13 -> {
                val path = arg as DocPath
                val builder = ValueMessage.newBuilder()
                // Example: canonical path "a/b" becomes reference "/a/b".
                builder.setReference("/" + path.canonical())
                return builder.build() as ValueMessage
            }
            14 -> {
                val focused = arg as Boolean
                // keyPresses is read before the focus test, but only the losing-focus path touches
                // it.
                val node = this.receiver as ClickNode
                val presses = node.keyPresses
                // Gaining focus sets up interactions. Losing focus cancels held key presses and
                // the pending press, then clears both.
                if (focused) {
                    node.setUpInteractions()
                } else {
                    // Cancel tasks are launched only when an interaction source exists, but the
                    // presses are cleared either way.
                    if (node.interactionSource != null) {
                        val values = presses.values
                        val metadata = presses.metadata
                        // metadata holds one word of 8 control bytes per group. With 3 words,
                        // lastIndex is 1, so words 0 and 1 are scanned. With fewer than 2 words,
                        // lastIndex is negative and no held press is cancelled, though the presses
                        // are still cleared below.
                        val lastIndex = metadata.size - 2
                        // Walks the table's control bytes; a byte below 0x80 marks an occupied slot.
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                // The test below ANDs each byte's top bit with that byte's
                                // inverted lowest bit. A word is therefore skipped only when every
                                // one of its 8 bytes has the top bit set and the lowest bit clear.
                                var slot = metadata[i]
                                // A whole word of 8 slots is skipped when the test finds no
                                // occupied byte in it.
                                if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // count is 8 for every word before lastIndex and 7 for the
                                    // word at lastIndex, since (0).inv() ushr 31 is 1.
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    // Bytes are read from the lowest upward by shifting slot right
                                    // 8 bits per step, so j is the byte's index within the word.
                                    for (j in 0 until count) {
                                        if ((slot and 0xffL) < 128L) {
                                            // Slot index is word index times 8 plus byte index, so
                                            // word 2, byte 3 gives slot 19.
                                            val press = values[(i shl 3) + j] as Press
                                            // Each held press gets its own cancel task in the
                                            // node's scope. None is awaited, so presses.clear()
                                            // below does not wait for them.
                                            Launchers.launch(node.nodeScope(), null, PressCancelTask(node, press, null, 0), 3)
                                        }
                                        slot = slot shr 8
                                    }
                                    // A word scanned with fewer than 8 slots is the last one, so
                                    // the scan stops.
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                        val pending = node.pendingPress
                        if (pending != null) {
                            // The pending press is cancelled with last argument 1, where the held
                            // presses above use 0.
                            Launchers.launch(node.nodeScope(), null, PressCancelTask(node, pending, null, 1), 3)
                        }
                    }
                    presses.clear()
                    node.pendingPress = null
                }
                return Unit
            }
            else -> {
                // Kind 15, and any kind not listed above, cancels the bound task with the given
                // throwable as cause.
                val cause = arg as Throwable
                (this.receiver as Task).cancelWith(cause)
                return Unit
            }
        }
    }
}
