/*
 * Packs four layout-time actions into one single-argument function. The kind field picks the
 * action, and the actions work on the untyped fields data, owner, extra and offset. The general
 * constructor takes kind explicitly, the list-based one sets kind 1 and the array-based one sets
 * kind 3. invoke handles kind 3, along with any kind other than 0, 1 or 2, in its else branch.
 * Each branch casts the fields back to the types it expects, so a field of the wrong type fails at
 * that cast. Kinds 0, 1 and else treat the argument as an m2.a1_2, kind 2 records depths for
 * m1.w_2 arguments, and every branch returns Unit.
 */
package app.doodle

class ActionLambda : (Any?) -> Any? {
    val kind: Int
    val data: Any?
    val owner: Any?
    val extra: Any?
    val offset: Int

    /**
     * The second object argument is kept in data, the third in owner and the fourth in extra,
     * which is the order invoke reads them in for whatever kind is passed.
     */
    constructor(offset: Int, kind: Int, owner: Any?, state: Any?, record: Any?) {
        this.kind = kind
        this.data = owner
        this.owner = state
        this.extra = record
        this.offset = offset
    }

    constructor(rows: ArrayList<*>, measureScope: m2.q0_2, offset: Int, rowOffsets: ArrayList<*>) {
        this.kind = 1
        this.data = rows
        this.owner = measureScope
        this.offset = offset
        this.extra = rowOffsets
    }

    constructor(placeables: Array<m2.b1_2>, arrangement: z.f1_2, offset: Int, positions: IntArray) {
        this.kind = 3
        this.data = placeables
        this.owner = arrangement
        this.offset = offset
        this.extra = positions
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val orientation = v.i2_2.Horizontal
                val modifier = data as HorizontalScrollModifier
                val measureScope = owner as m2.q0_2
                val placeable = extra as m2.b1_2

                val placementScope = p1 as m2.a1_2
                val position = modifier.cursorOffset

                val scroller = modifier.scrollerPosition
                val visualText = modifier.visualText
                val layoutResult = (modifier.layoutResultProvider.invoke() as ScrollInfo?)?.result

                val isRtl = measureScope.layoutDirection == l3.m_2.Rtl

                val cursorRect =
                    (TextScrollGeometry.cursorRect(placementScope, position, visualText, layoutResult, isRtl, placeable.a_2))

                scroller.update(orientation, cursorRect, offset, placeable.a_2)

                // The placement reads offsetState after scroller.update has run; for h() = 12.4,
                // Math.round(-12.4f) gives an x of -12, with the second coordinate fixed at 0.
                m2.a1_2.k(
                    placementScope, placeable, Math.round(-scroller.offsetState.h()), 0
                )
                return Unit
            }

            1 -> {
                val rows = data as ArrayList<List<m2.b1_2>>
                val measureScope = owner as m2.q0_2
                val spacing = v0.i.c
                val rowOffsets = extra as ArrayList<*>

                val placementScope = p1 as m2.a1_2
                for (rowIndex in 0 until rows.size) {
                    val row = rows[rowIndex]
                    val widths = ArrayList<Int>(row.size)
                    for (itemIndex in 0 until row.size) {
                        val placeable = row[itemIndex]

                        // Every item but the last gets the spacing added, so a row whose a_2
                        // values are 10, 20 and 30 with O(spacing) = 4 yields widths 14, 24 and
                        // 30.
                        val paddingOffset = if (itemIndex < row.size - 1) measureScope.O(spacing) else 0

                        widths.add(placeable.a_2 + paddingOffset)
                    }

                    val positions = IntArray(row.size)
                    z.h_2.b.c(
                        measureScope,
                        offset,
                        widths.toIntArray(),
                        measureScope.layoutDirection,
                        positions
                    )
                    for (index in 0 until row.size) {
                        // rowOffsets supplies the second coordinate per row, so it needs at least
                        // rows.size entries; each item takes the first coordinate that z.h_2.b.c
                        // wrote into positions.
                        m2.a1_2.h(placementScope, row[index], positions[index], (rowOffsets[rowIndex] as Number).toInt())
                    }
                }
                return Unit
            }

            2 -> {
                val derivedState = data as y0.v_2<*>
                val scopeData = owner as i1.j_2
                val depths = extra as o.z_2<Any>

                if (p1 === derivedState) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                } else {
                    if (p1 is m1.w_2) {
                        // depths keeps the smallest depth seen for each m1.w_2. A missing
                        // entry counts as Int.MAX_VALUE, so the first depth is always stored.
                        val depth = scopeData.a - offset
                        val index = depths.d(p1)
                        depths.g(
                            Math.min(depth, if (index >= 0) depths.c[index] else Int.MAX_VALUE), p1
                        )
                    }
                }
                return Unit
            }

            else -> {
                val placeables = data as Array<m2.b1_2>
                val arrangement = owner as z.f1_2
                val positions = extra as IntArray

                val placementScope = p1 as m2.a1_2
                var index = 0
                // positions needs one entry per placeable, because index advances once per item.
                for (placeable in placeables) {
                    val parentData = placeable.n() as? z.d1_2
                    val parentAlignment = parentData?.c

                    val alignment = offset
                    // The alignment from z.d1_2 is used when present, always with Ltr; otherwise
                    // arrangement.b supplies the offset.
                    val crossOffset = if (parentAlignment != null)
                        parentAlignment.a.a(placeable.b, alignment, l3.m_2.Ltr)
                    else
                        arrangement.b.a(placeable.b, alignment)
                    m2.a1_2.h(
                        placementScope,
                        placeable,
                        positions[index++],
                        crossOffset
                    )
                }
                return Unit
            }
        }
    }
}
