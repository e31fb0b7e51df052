/*
 * Runs each time the text field reports new layout coordinates: it stores them on the
 * TextFieldState and the layout result, and, when enabled, refreshes toolbar and handle
 * visibility, updates the focused rect, and passes the new geometry to the focused input session.
 */
package app.doodle

import p2.q2

/** Updates the text field state after its layout coordinates change. */
class SelectionUpdateLambda(
	val state: TextFieldState,
	val enabled: Boolean,
	val windowInfo: q2,
	val manager: r0.w0_2,
	val value: e3.w_2,
	val offsetMapping: e3.q_2,
) : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		val state = this.state
		val showCursorHandle = state.showCursorHandle
		val coordinates = p1 as m2.u_2
		// Both stores come first because the geometry step below reads innerTextFieldCoordinates
		// back from the layout result.
		state.layoutCoordinates = coordinates
		val layoutResult = state.layoutResult
		if (layoutResult != null) {
			layoutResult.innerTextFieldCoordinates = coordinates
		}
		if (enabled) {
			// In Selection mode both handle flags and the cursor flag are recomputed; in Cursor
			// mode only the cursor flag is.
			if (state.handleState == HandleState.Selection) {
				if ((state.showFloatingToolbar.value as Boolean) && ((windowInfo as p2.v1_2).a.value as Boolean)) {
					manager.r()
				} else {
					manager.o()
				}
				val showStart = w8.m_2.b(manager, true)
				state.showSelectionHandleStart.value = showStart
				val showEnd = w8.m_2.b(manager, false)
				state.showSelectionHandleEnd.value = showEnd
				showCursorHandle.value = z2.l0_2.c(value.b)
			} else if (state.handleState == HandleState.Cursor) {
				showCursorHandle.value = w8.m_2.b(manager, true)
			}
			updateFocusedRect(state, value, offsetMapping)
			// Send the new text field geometry to the running input session.
			val currentLayout = state.layoutResult
			if (currentLayout != null) {
				val session = state.inputSession
				if (session != null && state.hasFocus) {
					val inner = currentLayout.innerTextFieldCoordinates
					if (inner != null && inner.F()) {
						val decoration = currentLayout.decorationBoxCoordinates
						if (decoration != null) {
							val textLayout = currentLayout.value
							val toScreen = CoordinatesTransformLambda(inner, 0)
							val innerRect = w8.j_2.c(inner)
							val decorationRect = inner.J(decoration, false)
							// Geometry is sent only while session is still the one held in
							// session.a.b.
							if (session.a.b.get() == session) {
								session.b.f(value, offsetMapping, textLayout, toScreen, innerRect, decorationRect)
							}
						}
					}
				}
			}
		}
		return Unit
	}
}
