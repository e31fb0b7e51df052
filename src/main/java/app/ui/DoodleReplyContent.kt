/*
 * Lays out a doodle reply screen inside a box scope. It sizes a 9:16 canvas to the space left
 * after the insets, then places animated panels, a framed canvas node with per-layer items, and
 * hint and toolbar panels around it. Callback objects are kept in composer slots read with `L` and
 * stored with `h0`. Each is rebuilt only when one of its checked state holders reports a change,
 * or when the slot holds the `y0.j_2.a` marker. The whole body runs only when `composer.O` returns
 * true; otherwise `composer.R` is called and nothing is placed.
 */
package app.ui

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.view.View
import doodle.DoodleAction
import doodle.DoodleDocument
import doodle.DoodleLayer
import app.pairing.DoodleNote
import v0.o4_2

class DoodleReplyContent(
    val expanded: y0.w0_2<Boolean>,
    val pageState: y0.w0_2<Long?>,
    val offsetState: y0.w0_2<Long>,
    val doodleState: y0.w0_2<DoodleDocument>,
    val selectedDoodle: DoodleLayer?,
    val showHint: y0.w0_2<Boolean>,
    val selectedIdState: y0.w0_2<Long?>,
    val highlightIdState: y0.w0_2<Long?>,
    val menuState: y0.w0_2<DoodleAction?>,
    val isLoading: y0.w0_2<Boolean>,
    val sendState: y0.w0_2<Boolean>,
    val anchorView: View,
    val keyboardState: y0.w0_2<Boolean>,
    val inputField: DoodleNote?,
    val scrollState: y0.w0_2<Boolean>,
    val colorState: y0.w0_2<u1.e_2>,
    val focusState: y0.w0_2<Boolean>,
    val sizeState: y0.w0_2<Float>,
    val prefs: SharedPreferences,
    val draftState: y0.w0_2<Boolean>,
    val draftText: y0.w0_2<String>,
    val isMine: Boolean,
    val isRead: Boolean,
    val callbacks: d.j_2,
    val ownerState: y0.w0_2<Boolean>,
    val avatarState: y0.w0_2<Boolean>,
    val canReply: Boolean,
    val onReplyClick: nd.e_2,
    val onDismiss: DoodleNote?
) : nd.f_2 {
    /**
     * The three arguments arrive untyped and are cast to the box scope, the composer and an `Int`
     * flag word; a wrong type fails the cast.
     */
    override fun a(o3: Any?, o4: Any?, o5: Any?): Any? {
        val boxScope = o3 as z.r_2
        val composer = o4 as y0.e0_2
        var flags = o5 as Int
        val bottomAlignment = o1.b_2.q
        val topAlignment = o1.b_2.a
        val horizontalInset = DoodleScreen.horizontalInset
        val topInset = DoodleScreen.topInset
        val constraints = boxScope.b
        val density = boxScope.a_2
        // Only when bits 1 and 2 are both clear is the flag word completed: 4 is added when
        // `composer.f(boxScope)` is true, else 2.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.f(boxScope)) 4 else 2
        }
        // `O` receives whether bit 0 is set and whether bits 0, 1 and 4 differ from the pattern
        // 18.
        if (composer.O(flags and 1, (flags and 0x13) != 18)) {
            // An unbounded maximum height gives infinity; otherwise the bound is converted through
            // the density, and both insets are then subtracted.
            val availableHeight = (if (l3.a.c(constraints)) density.q0(l3.a.g(constraints)) else Float.POSITIVE_INFINITY) -
                topInset - DoodleScreen.bottomInset
            val heightDp = l3.f_2(availableHeight)
            val zero = 0f
            val zeroDp = l3.f_2(zero)
            // Negative space left after the insets is clamped to zero, so the canvas size never
            // goes below zero.
            val clampedHeight = if (heightDp.compareTo(zeroDp) < 0) zeroDp else heightDp
            val maxWidth = if (l3.a.d(constraints)) density.q0(l3.a.h(constraints)) else Float.POSITIVE_INFINITY
            val widthDp = l3.f_2(maxWidth - horizontalInset)
            // The canvas keeps a 9:16 aspect ratio.
            val scaledDp = l3.f_2(clampedHeight.a * 0.5625f)
            // The width is the smaller of the inset width and the height-derived width, and the
            // height is then derived back from it. For example, clampedHeight 800 gives 450; with
            // widthDp 400, canvasWidth is 400 and canvasHeight is about 711.1.
            val canvasWidth = (if (widthDp.compareTo(scaledDp) > 0) scaledDp else widthDp).a
            val canvasHeight = canvasWidth / 0.5625f
            val isExpanded = expanded.value
            val modifier = o1.m_2.a
            val canvasModifier = z.i1_2.j(modifier, canvasWidth)
            val boxScopeInstance = z.q_2.b
            // This panel is shown while `expanded` holds true, and is placed at top alignment with
            // the canvas width.
            DoodleScreen.animatedPanel(
                isExpanded,
                boxScopeInstance.e(canvasModifier, topAlignment).c(o1.s_2()),
                i1.i.e(
                    -1515712466,
                    UndoRedoBar(
                        pageState, offsetState, doodleState, selectedDoodle, showHint,
                        selectedIdState, highlightIdState, menuState, isLoading, sendState
                    ),
                    composer
                ),
                composer,
                384
            )
            // The frame sits at the canvas width, offset down by topInset, so it lines up with the
            // canvas bounds used later.
            val frameModifier = z.b_2.f(
                z.i1_2.j(z.b_2.p(boxScopeInstance.e(modifier, topAlignment), zero, topInset), canvasWidth)
            )
            val cornerRadius = 24f
            // The frame uses 24-unit corners for both the clip and the 1-unit border, and is
            // filled with the document's background colour.
            val framedModifier = t.m_2.g(
                t.m_2.f(
                    s1.g_2.a(frameModifier, f0.e_2.a(cornerRadius)),
                    v1.x_2.c(doodleState.value.backgroundColor),
                    v1.x_2.b
                ),
                1,
                v1.r_2.b(0.25f, (composer.j(v0.v_2.a) as v0.u_2).A),
                f0.e_2.a(cornerRadius)
            )
            val measurePolicy = z.n_2.d(topAlignment, false)
            // The following steps build a layout node. When `composer.S` is true the node is
            // created from the factory; otherwise `k0` is called. The `B` and `x` calls then
            // attach the policy, local map, hash and modifier before any child is placed.
            val compositeKeyHash = java.lang.Long.hashCode(composer.T)
            val localMap = composer.l()
            val materializedModifier = o1.a.c(framedModifier, composer)
            val nodeFactory = o2.f_2.b
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            y0.p_2.B(measurePolicy, o2.f_2.e, composer)
            y0.p_2.B(localMap, o2.f_2.d, composer)
            y0.p_2.B(compositeKeyHash, o2.f_2.f, composer)
            y0.p_2.x(composer, o2.f_2.g)
            y0.p_2.B(materializedModifier, o2.f_2.c, composer)
            // Each branch opens a group with its own key and closes it, so the two branches never
            // share slot positions. The bitmap is drawn only when the document has one.
            val baseBitmap: Bitmap? = doodleState.value.baseBitmap
            if (baseBitmap == null) {
                composer.W(611513020)
                composer.p(false)
            } else {
                composer.W(611513021)
                t.m_2.c(v1.e_2(baseBitmap), "Doodle being replied to", z.i1_2.c, m2.h_2.b, composer, 25008, 232)
                composer.p(false)
            }
            // When showHint holds true, an extra element from `v0.g2_2` is placed at the
            // `o1.b_2.e` alignment.
            if (showHint.value) {
                composer.W(611872776)
                v0.g2_2.a(boxScopeInstance.e(modifier, o1.b_2.e), 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 62)
                composer.p(false)
            } else {
                composer.W(611967915)
                composer.p(false)
            }
            // Only these six inputs trigger a rebuild. The other holders the handler captures are
            // those passed when it was last built.
            val touchChanged = composer.f(doodleState) or composer.f(pageState) or composer.f(expanded) or
                composer.h(anchorView) or composer.f(offsetState) or composer.f(keyboardState)
            var touchHandler = composer.L()
            val empty = y0.j_2.a
            if (touchChanged || touchHandler === empty) {
                touchHandler = DoodleTouchHandler(
                    anchorView, scrollState, colorState, sendState, highlightIdState, doodleState, pageState,
                    selectedIdState, isLoading, expanded, focusState, sizeState, menuState, offsetState, keyboardState
                )
                composer.h0(touchHandler)
            }
            val pointerInput = i2.e0_2(touchHandler as nd.c_2, 0)
            val pointerElement = o1.j_2(pointerInput)
            val fillMaxSize = z.i1_2.c
            // The semantics, size and layer blocks have no checked inputs, so each is built once
            // and then reused from its slot.
            var semanticsBlock = composer.L()
            if (semanticsBlock === empty) {
                semanticsBlock = b0.f_2(17)
                composer.h0(semanticsBlock)
            }
            val semanticsModifier = w2.n_2.a(fillMaxSize, false, semanticsBlock as nd.c_2)
            var sizeListener = composer.L()
            if (sizeListener === empty) {
                sizeListener = g0.n1_2(colorState, 6)
                composer.h0(sizeListener)
            }
            val sizedModifier = m2.x_2.n(semanticsModifier, sizeListener as nd.c_2)
            var layerBlock = composer.L()
            if (layerBlock === empty) {
                layerBlock = b0.f_2(18)
                composer.h0(layerBlock)
            }
            // The modifiers are chained in this order: semantics, size listener, layer block, then
            // the pointer input built from the touch handler.
            val canvasInputModifier = v1.x_2.p(sizedModifier, layerBlock as nd.c_2).c(pointerElement)
            val documentChanged = composer.f(doodleState)
            var drawBlock = composer.L()
            // The draw block is rebuilt whenever doodleState reports a change.
            if (documentChanged || drawBlock === empty) {
                drawBlock = c0.d_2(10, doodleState, menuState)
                composer.h0(drawBlock)
            }
            t.m_2.a(0, drawBlock as nd.c_2, canvasInputModifier, composer)
            // Items for every layer are placed inside one keyed group, which closes after the
            // loop.
            composer.W(-1504098758)
            for (layer in doodleState.value.layers) {
                val canvasSize = colorState.value.a
                val selectedId: Long? = selectedIdState.value
                // A null id marks no layer, so nothing is selected. For example, selectedId 5
                // marks only the layer whose id is 5.
                val isLayerSelected = selectedId != null && layer.id == selectedId
                val highlightId: Long? = highlightIdState.value
                val isLayerHighlighted = highlightId != null && layer.id == highlightId
                // Per-layer callbacks are keyed on the document and this layer object, so a
                // different layer at the same position gets fresh callbacks.
                val clickChanged = composer.f(doodleState) or composer.h(layer)
                var onLayerClick = composer.L()
                if (clickChanged || onLayerClick === empty) {
                    onLayerClick = b0.m_2(doodleState, layer, selectedIdState, 8)
                    composer.h0(onLayerClick)
                }
                val dragChanged = composer.f(doodleState)
                var onLayerDrag = composer.L()
                if (dragChanged || onLayerDrag === empty) {
                    onLayerDrag = g0.n1_2(doodleState, 7)
                    composer.h0(onLayerDrag)
                }
                val transformChanged = composer.f(doodleState) or composer.h(layer)
                var onLayerTransform = composer.L()
                if (transformChanged || onLayerTransform === empty) {
                    onLayerTransform = c0.d_2(11, doodleState, layer)
                    composer.h0(onLayerTransform)
                }
                // The select action depends only on the document and page holders, not on the
                // layer.
                val selectChanged = composer.f(doodleState) or composer.f(pageState)
                var onLayerSelect = composer.L()
                if (selectChanged || onLayerSelect === empty) {
                    onLayerSelect = LayerSelectAction(highlightIdState, doodleState, pageState, selectedIdState)
                    composer.h0(onLayerSelect)
                }
                DoodleScreen.doodleLayerItem(
                    layer,
                    canvasSize,
                    isLayerSelected,
                    isLayerHighlighted,
                    onLayerClick as nd.a,
                    onLayerDrag as nd.c_2,
                    onLayerTransform as nd.c_2,
                    onLayerSelect as nd.a,
                    composer,
                    6
                )
            }
            composer.p(false)
            // While isLoading holds true, a panel built from InkToolbarContent is placed at the
            // bottom alignment with 12-unit padding and 22-unit corners.
            if (isLoading.value) {
                composer.W(619127768)
                val menuBackground = v1.r_2.b(0.72f, v1.r_2.b)
                val menuShape = f0.e_2.a(22)
                val menuModifier = z.b_2.s(boxScopeInstance.e(modifier, bottomAlignment), 12)
                val menuContent = i1.i.e(
                    2043524964,
                    InkToolbarContent(
                        prefs, selectedDoodle, doodleState, pageState, offsetState, focusState,
                        sendState, isLoading, draftState, sizeState, showHint
                    ),
                    composer
                )
                o4_2.a(menuModifier, menuShape, menuBackground, 0L, 0.0f, 0.0f, menuContent, composer, 12583296, 120)
                composer.p(false)
            } else {
                composer.W(623253899)
                composer.p(false)
            }
            // The reply hint appears only when a doodle is selected, no layer is highlighted,
            // nothing is loading and no menu action is set.
            val showReplyHint = selectedDoodle != null && highlightIdState.value == null && !isLoading.value &&
                menuState.value == null
            val bottomModifier = boxScopeInstance.e(modifier, bottomAlignment)
            val hintPadding = 12f
            val hintBottomPadding = 40f
            DoodleScreen.animatedPanel(
                showReplyHint,
                z.b_2.t(bottomModifier, hintPadding, hintBottomPadding),
                DoodleSingletons.replyHint,
                composer,
                384
            )
            val note = inputField
            // The note banner shows only when a note exists and its text differs from the current
            // draft text.
            DoodleScreen.animatedPanel(
                note != null && note.text != draftText.value,
                z.b_2.w(
                    z.i1_2.b(boxScopeInstance.e(modifier, o1.b_2.b), 1.0f),
                    hintPadding, hintBottomPadding, hintPadding, 0.0f, 8
                ),
                i1.i.e(890658539, NoteBannerContent(note, draftText, 0), composer),
                composer,
                384
            )
            // Closes the node opened before the frame, so everything placed since then becomes its
            // content.
            composer.p(true)
            val isExpandedNow = expanded.value
            val sideModifier = boxScopeInstance.e(modifier, topAlignment)
            // The side toolbar is centered vertically on the canvas, and the offset is clamped at
            // zero. For example, canvasHeight 711 with toolbarHeight 300 gives 205.5, plus
            // topInset.
            val toolbarOffsetDp = l3.f_2((canvasHeight - DoodleScreen.toolbarHeight) / 2)
            val minOffsetDp = l3.f_2(zero)
            DoodleScreen.animatedPanel(
                isExpandedNow,
                z.b_2.p(
                    sideModifier,
                    canvasWidth - horizontalInset,
                    topInset + (if (toolbarOffsetDp.compareTo(minOffsetDp) < 0) minOffsetDp else toolbarOffsetDp).a
                ),
                i1.i.e(
                    -2132280475,
                    ToolbarContent(
                        isMine, selectedDoodle, doodleState, pageState, offsetState, isRead, callbacks,
                        highlightIdState, selectedIdState, isLoading, sendState, ownerState, focusState,
                        avatarState, showHint
                    ),
                    composer
                ),
                composer,
                384
            )
            // The bottom bar is placed 8 units below the canvas bottom, at topInset plus
            // canvasHeight plus 8, and is aligned with the canvas width.
            DoodleScreen.animatedPanel(
                expanded.value,
                z.b_2.p(
                    boxScopeInstance.e(z.i1_2.j(modifier, canvasWidth), topAlignment),
                    zero,
                    topInset + canvasHeight + 8
                ),
                i1.i.e(
                    2049076326,
                    DoodleBottomBarContent(
                        canReply, doodleState, pageState, onReplyClick, onDismiss, showHint,
                        highlightIdState, selectedIdState
                    ),
                    composer
                ),
                composer,
                384
            )
        } else {
            composer.R()
        }
        // The same result object is returned whether or not the body ran.
        return ad.o_2.a
    }
}
