/*
 * Packs many small callbacks into one class. Each instance holds a numeric kind and two untyped
 * arguments. invoke() picks a branch by kind, casts the arguments to the types that branch
 * expects, and runs it. A kind paired with the wrong argument types fails with a
 * ClassCastException only when invoked, not at construction. Most branches return Unit, while
 * kinds 0, 7, 10, 16 and 20 return a computed value; some hand work to an executor or coroutine
 * scope, so their effect happens after invoke() returns.
 */
package app.callbacks

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import android.widget.Toast
import app.pairing.DoodleNote
import app.pairing.PairSession
import app.pairing.PairCodeValidator
import app.ui.DoodleUiState
import app.ui.SpaceViewModel
import app.ui.NavigationAction
import app.ui.SuspendActionLambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import androidx.compose.runtime.MutableState
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * kind selects the branch of invoke(); firstArg and secondArg are read only by that branch, and
 * their expected types differ per kind.
 */
class ActionInvoker(
    private val kind: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
) : () -> Any? {

    /**
     * Builds a kind-15 invoker, so invoking it launches block in scope without waiting for it to
     * finish.
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(15, scope, block)

    override fun invoke(): Any? = when (kind) {
        12 -> {
            val executor = firstArg as Executor
            // The wrapped task runs on the executor, so its work happens after invoke() returns.
            executor.execute(n4.b_2(secondArg as i4.e_2, 7))
            Unit
        }
        11 -> {
            (firstArg as (Any?) -> Any?).invoke((secondArg as Ref.ObjectRef<Any?>).element)
            Unit
        }
        10 -> {
            // Searches the slot table for secondArg, then turns its location into a path combined
            // with composition.E(), or uses an empty list if nothing matches.
            val composition = (firstArg as n1.d_2).a
            val slotTable = composition.c
            val reader = slotTable.i()
            var location: n1.i? = null
            try {
                var group = 0
                // Find the first group whose node or one of whose slots is the target
                // itself or wraps it.
                search@ while (group < slotTable.b) {
                    if (reader.l(group)) {
                        val node = reader.n(group)
                        if (node === secondArg || (node as? y0.v1_2)?.a() === secondArg) {
                            location = n1.i(group, null)
                            break@search
                        }
                    }
                    val groups = reader.b
                    val slotStart = b1.j_2.b(groups, group)
                    val next = group + 1
                    // Each group has a five-int record; its slots end at the next group's slot
                    // start, read from index 4 of that record. The last group ends at reader.e
                    // instead.
                    val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - slotStart
                    for (index in 0 until slotCount) {
                        val slot = reader.h(group, index)
                        if (slot === secondArg || (slot as? y0.v1_2)?.a() === secondArg) {
                            location = n1.i(group, index)
                            break@search
                        }
                    }
                    group = next
                }
            } finally {
                // The reader is closed even if a lookup throws; a second reader is opened for the
                // path lookup.
                reader.c()
            }
            val list: List<*> = if (location != null) {
                val pathReader = slotTable.i()
                val path = try {
                    w8.mb_2.c(pathReader, location.a, location.b)
                } finally {
                    pathReader.c()
                }
                bd.o_2.z(path, composition.E())
            } else {
                emptyList<Any?>()
            }
            n1.a(list, composition.C)
        }
        9 -> {
            val context = firstArg as Context
            val classification = secondArg as TextClassification
            val text = classification.text
            // The request code is the text's hash, or 0 without text, and FLAG_UPDATE_CURRENT
            // refreshes the intent already registered under the same code.
            val activity = PendingIntent.getActivity(
                context,
                text?.hashCode() ?: 0,
                classification.intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // From API 34 the send passes the built options and logs a CanceledException; the
            // older branch lets that exception propagate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try {
                    activity.send(a3.a.c(ActivityOptions.makeBasic()).toBundle())
                } catch (e: PendingIntent.CanceledException) {
                    Log.e("TextClassification", "error sending pendingIntent: $activity error: $e")
                }
            } else {
                activity.send()
            }
            Unit
        }
        8 -> {
            (firstArg as j0.d_2).d.invoke(secondArg as j0.g_2)
            Unit
        }
        7 -> {
            val offset = w8.ia_2.b((firstArg as n0.d_2).s0((secondArg as () -> Any?).invoke() as m2.u_2))
            l3.j_2(offset)
        }
        6 -> {
            secondArg as () -> Any?
            (firstArg as Ref.ObjectRef<Any?>).element = secondArg.invoke()
            Unit
        }
        5 -> {
            val pinWidget = firstArg as () -> Any?
            val context = secondArg as Context
            // A false result shows a long toast pointing to the launcher's widget picker; true
            // shows nothing.
            val ok = pinWidget.invoke() as Boolean
            if (!ok) {
                Toast.makeText(context, "Open your launcher widget picker and choose Sketch Pals.", Toast.LENGTH_LONG).show()
            }
            Unit
        }
        4 -> {
            val viewModel = firstArg as SpaceViewModel
            val uiState = secondArg as MutableState<DoodleUiState>
            // With no session this throws IllegalArgumentException before anything is launched.
            val myName = (uiState.value.session ?: throw IllegalArgumentException("Required value was null.")).myName
            viewModel.launchAction(SuspendActionLambda(viewModel, myName, null, 0), NavigationAction(viewModel, 2))
            Unit
        }
        3 -> {
            val note = firstArg as DoodleNote?
            secondArg as MutableState<String?>
            // A null note sets the state to null.
            secondArg.value = note?.id
            Unit
        }
        2 -> {
            val session = firstArg as PairSession
            val context = secondArg as Context
            // The code is normalized and checked before sharing, and an invalid code throws
            // instead of opening the chooser. The link carries the normalized code, while the
            // message shows session.inviteCode as stored.
            val normalized = PairCodeValidator.normalize(session.inviteCode)
            if (!PairCodeValidator.isValid(normalized)) {
                throw IllegalArgumentException("Invalid invite code")
            }
            val inviteLink = "https://sketchpals.example/invite#$normalized"
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "Sketch Pals invite")
                putExtra(Intent.EXTRA_TEXT, "Join my Sketch Pals space: $inviteLink\nInvite code: ${session.inviteCode}\nThis invite expires in 24 hours.")
            }
            // createChooser makes the user pick the target app on every share.
            context.startActivity(Intent.createChooser(intent, "Share Sketch Pals invite"))
            Unit
        }
        1 -> {
            val value = firstArg as e3.w_2
            val state = secondArg as MutableState<e3.w_2>
            // Writes only when b or c differ, so a value equal in both fields leaves the state
            // untouched.
            if (value.b != state.value.b || value.c != state.value.c) {
                state.value = value
            }
            Unit
        }
        // Returns a new holder with an empty map between the two arguments.
        0 -> DoodleLayoutHolder(
            firstArg as l1.f_2,
            emptyMap(),
            secondArg as l1.d_2,
        )
        13 -> {
            val owner = firstArg as p4.d_2
            val item = secondArg as i4.l_2
            // The work is handed to the executor from owner.e(), so invoke() returns before it
            // runs.
            owner.e().execute(c.o_2(16, owner, item))
            Unit
        }
        14 -> {
            (firstArg as zd.i).d(secondArg)
            Unit
        }
        15 -> {
            val scope = firstArg as CoroutineScope
            val block = secondArg as suspend () -> Unit
            // The launched coroutine is not awaited.
            scope.launch { block() }
            Unit
        }
        16 -> {
            val manager = firstArg as r0.w0_2
            val magnifierSize = ((secondArg as MutableState<*>).value as l3.l_2).a
            // Packed offset with both coordinates NaN, used when no center can be computed.
            var center = 9205357640488583168L
            // Any missing input returns from run early, leaving center at its NaN value.
            run {
                val position = manager.i() ?: return@run
                val positionValue = position.a
                val text = manager.m()
                if (text == null || text.b.length == 0) return@run
                val handle = manager.q.value as g0.j0_2? ?: return@run
                // Cursor and selection start read the high 32 bits of the packed selection;
                // selection end reads the low 32 bits.
                val rawOffset = when (handle) {
                    g0.j0_2.Cursor, g0.j0_2.SelectionStart -> (manager.n().b shr 32).toInt()
                    g0.j0_2.SelectionEnd -> (manager.n().b and 0xffffffffL).toInt()
                }
                val layoutResult = manager.d?.d() ?: return@run
                val fieldText = manager.d?.a?.a ?: return@run
                // The mapped offset is clamped to the field text length, so 12 on a 10-character
                // text becomes 10.
                val offset = manager.b.b(rawOffset).coerceIn(0, fieldText.b.length)
                // x is the float stored in the high 32 bits of layoutResult.d(positionValue).
                val x = Float.fromBits((layoutResult.d(positionValue) shr 32).toInt())
                val layout = layoutResult.a
                val paragraph = layout.b
                val line = paragraph.d(offset)
                val lineLeft = layout.d(line)
                val lineRight = layout.e(line)
                // x is clamped to the line's horizontal span; min and max cover lines whose left
                // edge exceeds their right.
                val clampedX = x.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))
                // If x lies more than half the magnifier width outside the line, center stays NaN.
                // For example, width 100 with x 70 past the clamp gives 70 > 50, so no center. A
                // size of 0 always passes.
                if (magnifierSize == 0L || !(abs(x - clampedX) > (magnifierSize shr 32).toInt() / 2)) {
                    val top = paragraph.f(line)
                    // The vertical center is halfway between the line's top and paragraph.b(line):
                    // 40 and 60 give 50. It is then packed with x's raw bits high and y's low.
                    val centerY = (paragraph.b(line) - top) / 2 + top
                    center = (clampedX.toRawBits().toLong() shl 32) or
                        (centerY.toRawBits().toLong() and 0xffffffffL)
                }
            }
            u1.b_2(center)
        }
        17 -> {
            val owner = firstArg as r4.c_2
            val item = secondArg as i4.l_2
            // As with kind 13, the work runs on owner.f()'s executor after invoke() returns.
            owner.f().execute(c.o_2(22, owner, item))
            Unit
        }
        18 -> {
            val node = firstArg as t.n_2
            val scope = secondArg as o2.i0_2
            // node.F is recomputed from node.A, using the scope's layout direction and the scope
            // itself.
            node.F = node.A.a(scope.a.d(), scope.layoutDirection, scope)
            Unit
        }
        19 -> {
            (firstArg as Ref.ObjectRef<Any?>).element = o2.k_2.h(secondArg as t.f0_2, m2.z0_2.a)
            Unit
        }
        20 -> {
            val owner = firstArg as v0.m0_2
            // Fraction of the way from start to zero, clamped to 0..1: start -200 and e() -50 give
            // 150 / 200 = 0.75.
            val start = (secondArg as y0.b1_2).h()
            ((owner.b.e() - start) / (0.0f - start)).coerceIn(0.0f, 1.0f)
        }
        21 -> {
            val target = firstArg as v0.x3
            val holder = secondArg as v0.p0_2
            // Only when target differs from holder.a are its entries removed from holder.b and
            // holder.c, if present, notified.
            if (target != holder.a) {
                holder.b.removeAll { (it as v0.o0_2).a == target }
                holder.c?.c()
            }
            Unit
        }
        22 -> {
            val owner = firstArg as b7.m_2
            val action = secondArg as y0.p1_2
            // The action runs only while owner.b's get() returns zero.
            if ((owner.b as i1.a).get() == 0) {
                action.invoke()
            }
            Unit
        }
        else -> {
            // Calls composer.z for each occupied slot of the set by scanning its metadata words,
            // one byte per slot.
            val set = firstArg as o.i0_2
            val composer = secondArg as y0.o_2
            val elements = set.b
            val metadata = set.a_2
            // The scan visits words 0 to size - 2; with fewer than two words nothing is visited.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // Skip groups of eight slots that hold no element.
                    if ((((slot.inv() shl 7) and slot) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // count is 8 for every word before lastIndex; at lastIndex, i - lastIndex
                        // is 0, its inverse is -1, and the shift gives 1, so count is 7.
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            // A byte below 0x80 marks an occupied slot, whose element sits at
                            // index word * 8 + byte position.
                            if ((slot and 0xffL) < 0x80L) {
                                composer.z(elements[(i shl 3) + j])
                            }
                            slot = slot shr 8
                        }
                        // Only the word at lastIndex has count 7, so the scan ends after it.
                        if (count != 8) break
                    }
                    if (i == lastIndex) break
                    i++
                }
            }
            Unit
        }
    }
}
