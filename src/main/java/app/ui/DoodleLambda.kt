/*
 * Packs several unrelated callbacks into one Function2. Each constructor fixes kind and spreads
 * its arguments over first, flag, second, third and fourth, and invoke casts those fields back to
 * the types that kind expects. Kinds 0, 1 and 3 forward straight to render functions with a value
 * from y0.p_2.D and ignore p2. Kinds 2 and 4 read p2 as an Int and draw a text field whose submit
 * action and setter are reused from c.L() unless a change check fires. Any other kind starts
 * sending a document through the view model.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import doodle.DoodleDocument
import kotlinx.coroutines.launch
import app.pairing.DoodleNote
import v0.x4_2

// One class for several small lambdas; [kind] picks which one runs in invoke.
class DoodleLambda : Function2<Any?, Any?, Any?> {
    /**
     * Set once by the constructor; any value other than 0 to 4 falls into the sending branch.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val flag: Boolean
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?

    constructor(first: Any?, flag: Boolean, second: Any?, third: Any?, fourth: y0.w0_2<*>, kind: Int) {
        // Only this constructor takes kind as a parameter, so it is the only way to get kind 4 or
        // the sending branch; the others fix kind to 0, 3, 2 or 1.
        this.kind = kind
        this.first = first
        this.flag = flag
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Only p1 is used, as y0.e0_2; the slots reach render in the order the kind-0
            // constructor took them.
            0 -> {
                val items = first as List<*>
                val canEdit = flag
                val onReply = second as Function0<*>
                val onDelete = third as Function1<*, *>
                val onClick = fourth as Function1<*, *>
                val c = p1 as y0.e0_2
                val p = y0.p_2.D(1)
                CommentItemContentKt.render(items, canEdit, onReply, onDelete, onClick, c, p)
            }
            // The local names do not match the values, but renderNote still receives flag, first,
            // third, second and fourth, which is the order of the kind-1 constructor's parameters.
            1 -> {
                val canEdit = first as DoodleNote
                val isMine = flag
                val isRead = third as DoodleNote
                val readAt = second as Function0<*>
                val content = fourth as Function2<*, *, *>
                val c = p1 as y0.e0_2
                val p = y0.p_2.D(1)
                CommentItemContentKt.renderNote(isMine, canEdit, isRead, readAt, content, c, p)
            }
            2 -> {
                val canEdit = flag
                val readAt = first as String
                val content = second as String
                val onListClick = third as Function1<*, *>
                val onValueChange = fourth as y0.w0_2<*>
                val c = p1 as y0.e0_2
                val p = p2 as Int
                // Bits of p choose the c.O arguments: p = 2 gives 0 and false, p = 3 gives 1 and
                // true, because the infix and binds tighter than !=.
                if (c.O(p and 1, p and 3 != 2)) {
                    val value = onValueChange.value as String
                    val keyboardOptions = g0.u0_2(2, 0, 7, 118)
                    // SubmitAction gets first, second, third and flag, which are the kind-2
                    // constructor's second, third, fourth and first parameters, and it is rebuilt
                    // when any check on them is true.
                    val invalid = c.g(canEdit) or c.f(readAt) or c.f(content) or c.f(onListClick)
                    var submit = c.L()
                    val empty = y0.j_2.a
                    if (invalid || submit === empty) {
                        submit = SubmitAction(readAt, content, onListClick, canEdit)
                        c.h0(submit)
                    }
                    val keyboardActions = g0.t0(submit as Function1<*, *>, 62)
                    val modifier = z.i1_2.b(o1.m_2.a, 1.0f)
                    // The setter depends only on the state object in fourth; the field text is
                    // read from its value on every pass.
                    val stateChanged = c.f(onValueChange)
                    var setter = c.L()
                    if (stateChanged || setter === empty) {
                        setter = g0.n1_2(onValueChange, 8)
                        c.h0(setter)
                    }
                    v0.z1_2.a(
                        value, setter as Function1<*, *>, modifier, false, null, DoodleLabels.textFieldLabel, null,
                        keyboardOptions, keyboardActions, true, 0, 0, null, null,
                        c, 1573248, 12779520, 8159160,
                    )
                } else {
                    c.R()
                }
            }
            // Kind 3 takes its own value from y0.p_2.D, ignores p2 and passes c just before p.
            3 -> {
                val canEdit = first as DoodleNote
                val isMine = third as Function1<*, *>
                val isRead = second as Function0<*>
                val readAt = fourth as o1.p_2
                val content = p1 as y0.e0_2
                val p = y0.p_2.D(24577)
                CommentItemContentKt.renderItem(canEdit, flag, isMine, isRead, readAt, content, p)
            }
            4 -> {
                val canEdit = first as EmailUpdater
                val isMine = flag
                val isRead = second as String
                val readAt = third as Function1<*, *>
                val text = fourth as y0.w0_2<*>
                val c = p1 as y0.e0_2
                val p = p2 as Int
                // Same gate as kind 2; the column is set up with the same open-then-setters
                // sequence as the list items, and c.p(true) follows the text field.
                if (c.O(p and 1, p and 3 != 2)) {
                    val column = z.s_2.a(z.h_2.c, o1.b_2.u, c, 0)
                    val keyHash = c.T.hashCode()
                    val locals = c.l()
                    val modifierCompanion = o1.m_2.a
                    val materialized = o1.a.c(modifierCompanion, c)
                    val nodeFactory = o2.f_2.b
                    c.a0()
                    if (c.S) {
                        c.k(nodeFactory)
                    } else {
                        c.k0()
                    }
                    y0.p_2.B(column, o2.f_2.e, c)
                    y0.p_2.B(locals, o2.f_2.d, c)
                    y0.p_2.B(keyHash, o2.f_2.f, c)
                    y0.p_2.x(c, o2.f_2.g)
                    y0.p_2.B(materialized, o2.f_2.c, c)
                    x4_2.b(
                        "We\u2019ll send a verification link to the new address. Your current email works until you confirm the change.",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142,
                    )
                    val value = text.value as String
                    val keyboardOptions = g0.u0_2(0, 6, 7, 115)
                    // Here the EmailUpdater is checked with c.h instead of c.f, and SubmitAction
                    // receives second, first, third and flag in that order.
                    val updaterChanged = c.h(canEdit)
                    val invalid = updaterChanged or c.g(isMine) or c.f(isRead) or c.f(readAt)
                    var submit = c.L()
                    val empty = y0.j_2.a
                    if (invalid || submit === empty) {
                        submit = SubmitAction(isRead, canEdit, readAt, isMine)
                        c.h0(submit)
                    }
                    val keyboardActions = g0.t0(submit as Function1<*, *>, 62)
                    val fieldModifier = z.b_2.w(z.i1_2.b(modifierCompanion, 1.0f), 0.0f, 16f, 0.0f, 0.0f, 13)
                    val stateChanged = c.f(text)
                    var setter = c.L()
                    if (stateChanged || setter === empty) {
                        setter = g0.n1_2(text, 16)
                        c.h0(setter)
                    }
                    v0.z1_2.a(
                        value, setter as Function1<*, *>, fieldModifier, false, null, DoodleLabels.emailFieldLabel, null,
                        keyboardOptions, keyboardActions, true, 0, 0, null, null,
                        c, 1573248, 12779520, 8159160,
                    )
                    c.p(true)
                } else {
                    c.R()
                }
            }
            else -> {
                // p1 and p2 must be a DoodleDocument and a DoodleNote. onSent is built on every
                // call, but a launch happens only when the document has content, and invoke
                // returns without waiting for that coroutine. Launching in viewModelScope ties the
                // coroutine to the view model, so clearing the view model cancels it.
                val viewModel = first as DoodleViewModel
                val onDone = second as Function0<*>
                val firstState = third as y0.w0_2<*>
                val secondState = fourth as y0.w0_2<*>
                val document = p1 as DoodleDocument
                val replyTo = p2 as DoodleNote
                val onSent = ResetAndInvoke(flag, onDone, firstState, secondState)
                if (document.hasContent()) {
                    viewModel.viewModelScope.launch(
                        block = ae.a0_2(viewModel, onSent, replyTo, document, null, 5),
                    )
                }
            }
        }
        return Unit
    }

    constructor(
        var1: List<*>,
        var2: Boolean,
        var3: Function0<*>,
        var4: Function1<*, *>,
        var5: Function1<*, *>,
        var6: Int,
    ) {
        kind = 0
        first = var1
        flag = var2
        second = var3
        third = var4
        fourth = var5
    }

    /**
     * Kind 3 puts var3 in third and var4 in second, and renderItem gets them back as var1 to var5.
     */
    constructor(
        var1: DoodleNote,
        var2: Boolean,
        var3: Function1<*, *>,
        var4: Function0<*>,
        var5: o1.p_2,
        var6: Int,
    ) {
        kind = 3
        first = var1
        flag = var2
        third = var3
        second = var4
        fourth = var5
    }

    /**
     * Kind 2 stores the Boolean in flag and the two strings in first and second, and takes no
     * trailing Int.
     */
    constructor(var1: Boolean, var2: String, var3: String, var4: Function1<*, *>, var5: y0.w0_2<*>) {
        kind = 2
        flag = var1
        first = var2
        second = var3
        third = var4
        fourth = var5
    }

    /**
     * Kind 1 crosses its arguments the same way as kind 3: var3 goes to third and var4 to second.
     */
    constructor(
        var1: Boolean,
        var2: DoodleNote,
        var3: DoodleNote,
        var4: Function0<*>,
        var5: Function2<*, *, *>,
        var6: Int,
    ) {
        kind = 1
        flag = var1
        first = var2
        third = var3
        second = var4
        fourth = var5
    }
}
