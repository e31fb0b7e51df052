package app.doodle

class ActionLambda : (Any?) -> Any? {
    val kind: Int
    val data: Any?
    val owner: Any?
    val extra: Any?
    val offset: Int

    /**
     * The owner argument is stored in data, state in owner, and record in extra.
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
        val spacing = v0.i.a_2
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
                val effectData = data as HorizontalScrollModifier
                val layoutData = owner as m2.q0_2
                val layoutState = extra as m2.b1_2

                val constraints = p1 as m2.a1_2
                val position = effectData.cursorOffset

                val animation = effectData.scrollerPosition
                val info = effectData.visualText
                val callback = (effectData.layoutResultProvider.invoke() as ScrollInfo?)?.result

                val isRtl = layoutData.layoutDirection == l3.m_2.Rtl

                // The cursor rectangle depends on layout direction, so right-to-left text scrolls
                // from the other side.
                val effectResult =
                    (TextScrollGeometry.cursorRect(constraints, position, info, callback, isRtl, layoutState.a_2))

                animation.update(orientation, effectResult, offset, layoutState.a_2)

                // Content is placed at the negated, rounded scroll offset. For example, an offset
                // of 12.6 places it at x = -13.
                m2.a1_2.k(
                    constraints, layoutState, Math.round(-animation.offsetState.h()), 0
                )
                return Unit
            }

            1 -> {
                val content = data as ArrayList<List<m2.b1_2>>
                val effect = owner as m2.q0_2
                val spacing = v0.i.c
                val rowOffsets = extra as ArrayList<*>

                val point = p1 as m2.a1_2
                val items = content
                for (rowIndex in 0 until items.size) {
                    val row = items[rowIndex]
                    val draggableData = ArrayList<Int>(row.size)
                    for (iterator in 0 until row.size) {
                        val estimatedThickness = row[iterator]

                        // Spacing follows every item except the last in a row. For example, widths
                        // 10, 20 and 30 with spacing 4 give 14, 24 and 30.
                        val paddingOffset = if (iterator < row.size - 1) effect.O(spacing) else 0.toInt()

                        draggableData.add(estimatedThickness.a_2 + paddingOffset)
                    }

                    val positions = IntArray(row.size)
                    z.h_2.b.c(
                        effect,
                        offset,
                        draggableData.toIntArray(),
                        effect.layoutDirection,
                        positions
                    )
                    for (index in 0 until row.size) {
                        // rowOffsets needs an entry for every row, because each row's items share
                        // that row's offset.
                        m2.a1_2.h(point, row[index], positions[index], (rowOffsets[rowIndex] as Number).toInt())
                    }
                }
                return Unit
            }

            2 -> {
                val effectData = data as y0.v_2<*>
                val scopeData = owner as i1.j_2
                val payload = extra as o.z_2<Any>

                // A read of the effect itself is rejected before any depth is recorded.
                if (p1 === effectData) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                } else {
                    if (p1 is m1.w_2) {
                        // The payload keeps the smallest depth seen for each m1.w_2. A missing
                        // entry counts as Int.MAX_VALUE, so the first depth is always stored.
                        val depth = scopeData.a - offset
                        val index = payload.d(p1)
                        payload.g(
                            Math.min(depth, if (index >= 0) payload.c[index] else Int.MAX_VALUE), p1
                        )
                    }
                }
                return Unit
            }

            else -> {
                val effect = data as Array<m2.b1_2>
                val callback = owner as z.f1_2
                val positions = extra as IntArray

                val point = p1 as m2.a1_2
                val items = effect
                var columns = 0.toInt()
                // positions needs one entry per placeable, because columns advances once per item.
                for (position in items) {
                    val layoutDirection = position.n() as? z.d1_2
                    val layoutSize = layoutDirection?.c

                    val alignment = offset
                    // The alignment from z.d1_2 is used when present, always with Ltr; otherwise
                    // callback.b supplies the offset.
                    val crossOffset = if (layoutSize != null)
                        layoutSize.a.a(position.b, alignment, l3.m_2.Ltr)
                    else
                        callback.b.a(position.b, alignment)
                    m2.a1_2.h(
                        point,
                        position,
                        positions[columns++],
                        crossOffset
                    )
                }
                return Unit
            }
        }
    }
}
