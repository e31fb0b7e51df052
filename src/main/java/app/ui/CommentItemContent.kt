/*
 * Renders one entry of the doodle list for a position index. It first works out from the change
 * bits whether to run at all. It then reads the DoodleNote at that index and lays out a full-width
 * column: the image, a row with the author name, an optional own-note marker and a short date,
 * then an optional continuation line and caption. The effect, the delete action and the semantics
 * lambda are each built only when c.L() gives back y0.j_2.a or a change check on their inputs is
 * true, and are then handed to c.h0; otherwise the object from c.L() is used again.
 */
package app.ui

import java.text.DateFormat
import java.util.Date

import app.pairing.DoodleNote
import v0.b5_2
import v0.c5_2
import v0.x4_2

// Item content of the doodle list: effect, image, author row, date, continuation note and caption.
class CommentItemContent(
    @JvmField val notes: List<*>,
    @JvmField val canEdit: Boolean,
    @JvmField val onReply: Function1<*, *>,
    @JvmField val onDelete: Function1<*, *>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val item = p1 as b0.c_2
        val index = (p2 as Number).toInt()
        val c = p3 as y0.e0_2
        val changed = (p4 as Number).toInt()
        var flags: Int
        // Bits 2 and 4 of changed are kept as given when either is set; only when both are clear
        // does c.f(item) choose 4 or 2, and bits 16 and 32 are handled the same way by c.d(index).
        if ((changed and 6) == 0) {
            flags = (if (c.f(item)) 4 else 2) or changed
        } else {
            flags = changed
        }
        if ((changed and 0x30) == 0) {
            flags = flags or if (c.d(index)) 32 else 16
        }
        // Mask 0x93 keeps bits 1, 2, 16 and 128, so this is false only when 2, 16 and 128 are set
        // and 1 is clear: changed = 128 with both checks false gives 130, then 146, so false;
        // changed = 0 gives 2, then 18, so true.
        val shouldCompose = (flags and 0x93) != 146
        val skipBit = flags and 1
        val applier = c.a_2
        // When c.O returns false, nothing is read from notes and only c.R() runs.
        if (c.O(skipBit, shouldCompose)) {
            // index must be within notes, and the element must be a DoodleNote, or this throws.
            val key = notes[index] as DoodleNote
            c.W(1526065419)
            val id = key.id
            val isMine = key.isMine
            val imagePath = key.imagePath
            val seenAt = key.seenAt
            val canEdit = canEdit
            // Because or on Booleans does not short-circuit, all three checks run on every pass,
            // whatever the first one returns.
            val effectInvalid = c.g(canEdit) or c.h(key) or c.f(onReply)
            var effect = c.L()
            val empty = y0.j_2.a
            if (effectInvalid || effect === empty) {
                effect = DoodleItemEffect(0, null, key, onReply, canEdit)
                c.h0(effect)
            }
            y0.p_2.e(id, seenAt, canEdit, effect as Function2<*, *, *>, c)
            val modifierCompanion = o1.m_2.a
            val fillWidth = z.i1_2.b(modifierCompanion, 1.0f)
            val hasImage = imagePath != null
            // The delete action is keyed on onDelete and the note only, so a change in canEdit
            // keeps the old one.
            val clickInvalid = c.f(onDelete) or c.h(key)
            var click = c.L()
            if (clickInvalid || click === empty) {
                click = DoodleItemAction(2, key, onDelete)
                c.h0(click)
            }
            val clickable = t.m_2.j(fillWidth, hasImage, null, click as Function0<*>, 14)
            val semanticsInvalid = c.h(key)
            var semantics = c.L()
            if (semanticsInvalid || semantics === empty) {
                semantics = g0.f1_2(key, 3)
                c.h0(semantics)
            }
            val itemModifier = w2.n_2.a(clickable, false, semantics as Function1<*, *>)
            val column = z.s_2.a(z.h_2.c, o1.b_2.u, c, 0)
            val keyHash = c.T.hashCode()
            val locals = c.l()
            val materialized = o1.a.c(itemModifier, c)
            val nodeFactory = o2.f_2.b
            // c.S picks c.k(nodeFactory) or c.k0(); the setters that follow run in a fixed order,
            // and the row below repeats this sequence with its own values but the same setter
            // objects.
            c.a0()
            if (c.S) {
                c.k(nodeFactory)
            } else {
                c.k0()
            }
            val setMeasurePolicy = o2.f_2.e
            y0.p_2.B(column, setMeasurePolicy, c)
            val setLocals = o2.f_2.d
            y0.p_2.B(locals, setLocals, c)
            val setKeyHash = o2.f_2.f
            y0.p_2.B(keyHash, setKeyHash, c)
            val applyKeyHash = o2.f_2.g
            y0.p_2.x(c, applyKeyHash)
            val setModifier = o2.f_2.c
            y0.p_2.B(materialized, setModifier, c)
            CommentItemContentKt.renderImage(
                imagePath,
                s1.g_2.a(z.b_2.f(z.i1_2.b(modifierCompanion, 1.0f)), f0.e_2.a(20)),
                c,
                0,
            )
            val rowBase = z.i1_2.b(modifierCompanion, 1.0f)
            val spacing = 8f
            val rowModifier = z.b_2.w(rowBase, 0.0f, spacing, 0.0f, 0.0f, 13)
            val centerVertically = o1.b_2.t
            val row = z.e1_2.a(z.h_2.a, centerVertically, c, 48)
            val rowKeyHash = c.T.hashCode()
            val rowLocals = c.l()
            val rowMaterialized = o1.a.c(rowModifier, c)
            c.a0()
            if (c.S) {
                c.k(nodeFactory)
            } else {
                c.k0()
            }
            y0.p_2.B(row, setMeasurePolicy, c)
            y0.p_2.B(rowLocals, setLocals, c)
            y0.p_2.B(rowKeyHash, setKeyHash, c)
            y0.p_2.x(c, applyKeyHash)
            y0.p_2.B(rowMaterialized, setModifier, c)
            val author = if (isMine) "You" else key.authorName
            val fontWeight = d3.s_2.p
            if (!(1.0f > 0.0)) {
                a0.a.a("invalid weight; must be greater than zero")
            }
            x4_2.b(author, z.p0_2(1.0f, true), 0L, 0L, fontWeight, 0L, null, 0L, 0, false, 0, 0, null, c, 1572864, 0, 262076)
            // The marker and the z.b_2.e call appear only on the viewer's own note when canEdit is
            // true; both branches pass their own constant to c.W and end with c.p(false).
            if (isMine && canEdit) {
                c.W(1820110475)
                CommentItemContentKt.renderOwnMarker(key, (c.j(v0.v_2.a) as v0.u_2).s, c, 0)
                z.b_2.e(z.i1_2.j(modifierCompanion, spacing), c)
                c.p(false)
            } else {
                c.W(1820293065)
                c.p(false)
            }
            // Style 3 is DateFormat.SHORT for both date and time; createdAt is read as
            // milliseconds since the epoch and formatted in the default locale and time zone.
            val date = DateFormat.getDateTimeInstance(3, 3).format(Date(key.createdAt))
            val typography = c5_2.a
            x4_2.b(date, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (c.j(typography) as b5_2).o, c, 0, 0, 131070)
            c.p(true)
            val continuedFrom = key.continuedFrom
            if (continuedFrom == null) {
                c.W(-346413292)
                c.p(false)
            } else {
                c.W(-346413291)
                // continuedFrom is concatenated through its string form, so a name X reads as
                // "Continued X's doodle".
                x4_2.b(
                    "Continued " + continuedFrom + "'s doodle", z.b_2.w(modifierCompanion, 0.0f, 3f, 0.0f, 0.0f, 13),
                    (c.j(v0.v_2.a) as v0.u_2).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, (c.j(typography) as b5_2).l, c,
                    48, 0, 131064,
                )
                c.p(false)
            }
            // A caption of only whitespace counts as blank; unlike the continuation branches, both
            // caption branches share the single c.p(false) after them.
            if (!key.caption.isBlank()) {
                c.W(-703896980)
                x4_2.b(
                    key.caption, z.b_2.w(modifierCompanion, 0.0f, 3f, 0.0f, 0.0f, 13), (c.j(v0.v_2.a) as v0.u_2).s, 0L, null,
                    0L, null, 0L, 0, false, 0, 0, null, c, 48, 0, 262136,
                )
            } else {
                c.W(-345863227)
            }
            c.p(false)
            c.p(true)
            c.p(false)
        } else {
            c.R()
        }
        return Unit
    }
}
