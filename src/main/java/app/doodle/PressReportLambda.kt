/*
 * Both reports go into the same scope with the same state holder and handler rather than running
 * inline, and the end report carries whatever pressScope.f() returned.
 */
package app.doodle

import app.interaction.l2_2

/** Press handler: reports the press, waits for the release, then reports how it ended. */
class PressReportLambda(
	val scope: xd.b0_2,
	val stateHolder: y0.w0_2,
	val handler: x.i,
) : suspend (l2_2, u1.b_2) -> Unit {
	override suspend fun invoke(pressScope: l2_2, offset: u1.b_2) {
		// The start is launched before waiting on pressScope.f(), so it is reported while the
		// press is still held.
		xd.d0_2.y(scope, null, PressStartLambda(stateHolder, offset.a, handler, null, 0), 3)
		val released = pressScope.f()
		xd.d0_2.y(scope, null, PressEndLambda(stateHolder, released, handler, null), 3)
	}
}
