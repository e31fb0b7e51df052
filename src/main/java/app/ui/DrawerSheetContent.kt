/*
 * Emits the drawer sheet through the composer. It opens a column node and sets its policy, locals,
 * key hash and modifier, then nests the header row the same way. It then adds the card, label,
 * space list and footer before closing the column. The space list content is kept in the composer
 * and rebuilt only when a captured input changes, and the whole body is skipped when the composer
 * reports no work.
 */
package app.ui

import app.theme.LogoTint
import com.solriren.app.R
import v0.b5_2
import v0.c5_2
import v0.o4_2
import v0.x4_2
import compat.y7_2

/**
 * Draws the drawer sheet as a column: a header row, a card for the UI state, a space count, the
 * space list, a divider and a footer.
 */
internal class DrawerSheetContent(
    val onClose: () -> Unit,
    val uiState: PairUiState,
    val noteName: String,
    val onNameChange: (String) -> Unit,
    val onItemSelect: (Any) -> Unit,
    val onDelete: () -> Unit,
    val onShare: () -> Unit,
    val onExport: () -> Unit,
) : (z.u_2, y0.e0_2, Int) -> Unit {
    override fun invoke(scope: z.u_2, composer: y0.e0_2, changed: Int) {
        // Bits 0x11 equal 16 only when bit 4 is set and bit 0 is clear, so changed = 16 gives
        // false while 17 or 0 gives true.
        val needsCompose = (changed and 0x11) != 16
        // When O returns false nothing is emitted, and the else branch calls R instead.
        if (composer.O(changed and 1, needsCompose)) {
            val columnModifier = z.b_2.n(z.b_2.x(z.i1_2.b))
            val columnPolicy = z.s_2.a(z.h_2.c, o1.b_2.u, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val materializedColumn = o1.a.c(columnModifier, composer)
            val nodeFactory = o2.f_2.b
            composer.a0()
            // S picks between k with the node factory and k0; both paths continue to the same
            // setter calls.
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            val setPolicy = o2.f_2.e
            // These five setters run in this order here and again for the header row, which reuses
            // the same factory and setter values.
            y0.p_2.B(columnPolicy, setPolicy, composer)
            val setLocals = o2.f_2.d
            y0.p_2.B(columnLocals, setLocals, composer)
            val setKeyHash = o2.f_2.f
            y0.p_2.B(columnKeyHash, setKeyHash, composer)
            val setKeyHashBlock = o2.f_2.g
            y0.p_2.x(composer, setKeyHashBlock)
            val setModifier = o2.f_2.c
            y0.p_2.B(materializedColumn, setModifier, composer)

            // Header row: app icon and title.
            val base = o1.m_2.a
            val fullWidth = z.i1_2.b(base, 1.0f)
            val largeSpacing = 20f
            val smallSpacing = 12f
            val headerModifier = z.b_2.w(fullWidth, largeSpacing, 18f, smallSpacing, 0.0f, 8)
            val centerVertically = o1.b_2.t
            val rowPolicy = z.e1_2.a(z.h_2.a, centerVertically, composer, 48)
            val rowKeyHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val materializedRow = o1.a.c(headerModifier, composer)
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            y0.p_2.B(rowPolicy, setPolicy, composer)
            y0.p_2.B(rowLocals, setLocals, composer)
            y0.p_2.B(rowKeyHash, setKeyHash, composer)
            y0.p_2.x(composer, setKeyHashBlock)
            y0.p_2.B(materializedRow, setModifier, composer)
            val logo = y7_2.c(R.drawable.ic_launcher_foreground, composer)
            val logoTint = LogoTint
            // The logo is drawn at size 32 with LogoTint.
            v0.u0_2.a(logo, null, z.i1_2.g(base, 32f), logoTint, composer, 3512)
            val typographyLocal = c5_2.a
            val titleStyle = (composer.j(typographyLocal) as b5_2).g
            val titleWeight = d3.s_2.q
            x4_2.b(
                "With Doodles", z.b_2.w(base, 8f, 0.0f, 0.0f, 0.0f, 14), 0L, 0L, titleWeight, 0L, null, 0L, 0, false,
                0, 0, titleStyle, composer, 1572918, 0, 131004,
            )
            // Closes the header row so the card and label that follow go into the column.
            composer.p(true)

            // Card for the current state, then the space count.
            val colorSchemeLocal = v0.v_2.a
            val cardColor = v1.r_2.b(0.55f, (composer.j(colorSchemeLocal) as v0.u_2).r)
            val cardShape = f0.e_2.a(largeSpacing)
            val cardModifier = z.b_2.s(z.i1_2.b(base, 1.0f), 16f)
            val state = uiState
            val cardContent = i1.i.e(-688997221, UiStateContent(state, 2), composer)
            o4_2.b(onClose, cardModifier, false, cardShape, cardColor, 0L, 0.0f, null, null, cardContent, composer, 48, 996)
            // Only a count of exactly 1 is singular: 0 gives "0 spaces" and 3 gives "3 spaces".
            val spacesLabel = if (state.spaces.size == 1) "1 space" else state.spaces.size.toString() + " spaces"
            val labelStyle = (composer.j(typographyLocal) as b5_2).m
            val labelColor = (composer.j(colorSchemeLocal) as v0.u_2).s
            x4_2.b(
                spacesLabel, z.b_2.t(base, 28f, 6f), labelColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle,
                composer, 48, 0, 131064,
            )

            // Space list; its content is rebuilt when any captured input changes.
            if (!(1.0f > 0.0)) {
                a0.a.a("invalid weight; must be greater than zero")
            }
            val listWeight = z.p0_2(1.0f, true)
            val listPadding = z.b_2.b(2, smallSpacing)
            // Kotlin's or evaluates both sides, unlike ||, so all six composer checks run every
            // time; onExport is not checked because the list never uses it.
            val inputsChanged = composer.h(state) or
                composer.f(noteName) or
                composer.f(onNameChange) or
                composer.f(onItemSelect) or
                composer.f(onDelete) or
                composer.f(onShare)
            var listContent = composer.L()
            // A new SpaceListContent is built and passed to h0 only when an input changed or L
            // returned the y0.j_2.a marker; otherwise the stored lambda is reused.
            if (inputsChanged || listContent == y0.j_2.a) {
                val content = SpaceListContent(state, noteName, onNameChange, onItemSelect, onDelete, onShare, 0)
                composer.h0(content)
                listContent = content
            }
            // L returns Any?, so the stored content must be cast back to a function before the
            // list can take it.
            @Suppress("UNCHECKED_CAST")
            w8.g_2.a(
                384, 506, null, listContent as (Any?) -> Unit, null, listWeight, null, null, composer, null,
                listPadding, false,
            )

            // Divider and footer item.
            v0.i2_2.d(null, 0.0f, 0L, composer, 0, 7)
            val footerModifier = z.b_2.s(base, smallSpacing)
            // The footer item gets onExport together with the shared label and icon from
            // DrawerComposables.
            v0.q1_2.d(
                DrawerComposables.footerLabel, onExport, footerModifier, DrawerComposables.footerIcon, null, null,
                composer, 27702, 480,
            )
            // Closes the column opened at the top, which ends the sheet.
            composer.p(true)
        } else {
            composer.R()
        }
    }
}
