/*
 * Draws one row of a PairSession list as a clickable surface of shape f0.e_2.a(16), calling invoke
 * once per index. The row whose displayName equals selectedName takes its background from the
 * composer, while other rows use v1.r_2.j. PairItemContent draws the row's inner content, and a
 * cached PairClickAction built from the item and onSelect handles clicks.
 */
package app.ui

import app.pairing.PairSession
import v0.o4_2

class PairListItem(
    val items: List<PairSession>,
    val selectedName: String,
    val onSelect: (String) -> Unit,
    val onRenameRequest: (String) -> Unit
) : Function4<b0.c_2, Int, y0.e0_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: b0.c_2, index: Int, composer: y0.e0_2, changed: Int) {
        // Change flags: bits for the item scope and for the index, then skip if nothing changed
        var dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // When composer.O returns false, the row body is skipped and composer.R runs instead.
        if (composer.O(dirty and 1, (dirty and 0x93) != 146)) {
            // index must be within items' bounds, or this lookup throws IndexOutOfBoundsException.
            val item = items[index]
            composer.W(700018254)
            val backgroundColor: Long
            // Rows are matched by display name, so two sessions with the same name are both
            // highlighted.
            if (item.displayName == selectedName) {
                composer.W(-947248661)
                backgroundColor = (composer.j(v0.v_2.a) as v0.u_2).c
                composer.p(false)
            } else {
                composer.W(-947247770)
                composer.p(false)
                backgroundColor = v1.r_2.j
            }
            val shape = f0.e_2.a(16)
            val modifier = z.b_2.u(z.i1_2.b(o1.m_2.a, 1.0f), 0.0f, 2.0f, 1)
            // Rebuilt when onSelect or the item changes, so each row's handler stays tied to its
            // own item.
            val clickChanged = composer.f(onSelect) or composer.h(item)
            var onClick = composer.L()
            if (clickChanged || onClick === y0.j_2.a) {
                onClick = PairClickAction(0, item, onSelect)
                composer.h0(onClick)
            }
            o4_2.a(
                t.m_2.j(modifier, false, null, onClick as () -> Unit, 15),
                shape,
                backgroundColor,
                0L,
                0.0f,
                0.0f,
                i1.i.e(-922944160, PairItemContent(item, selectedName, onRenameRequest, 0), composer),
                composer,
                12582912,
                120
            )
            composer.p(false)
        } else {
            composer.R()
        }
    }
}
