/*
 * A suspend function object that picks one of twenty branches by caseIndex, casts the captured
 * object to the type that branch expects and runs one step on it. The secondary constructors fix
 * the case: the session-worker one uses 12, the owner one uses 1 and keeps index, the block one
 * uses 13, and the general one takes any case with index 0. The invoke argument is never read, and
 * most branches yield Unit.
 */
package app.glance.widget

import account.AccountRepository
import app.doodle.jobs.i0_2
import android.util.Log
import androidx.glance.session.SessionWorker
import androidx.work.CoroutineWorker
import app.actions.z_2
import com.solriren.app.SolriRenApplication
import i2.q0_2
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.firstOrNull
import m5.k_2
import p0.l_2
import app.timeout.m_2
import r.j_2
import app.ui.SpaceViewModel
import t.a0_2
import t.f0_2
import t.k1_2
import t.z0_2
import app.interaction.d2_2
import app.interaction.h2_2
import v0.a4_2
import v0.a5_2
import compat.g7_2
import xd.d0_2
import y0.c1_2
import y0.p_2

/**
 * Suspend block that runs one of several tasks, chosen by [caseIndex], on the [captured] object.
 */
class SuspendTask private constructor(
	private val caseIndex: Int,
	private val captured: Any?,
	private val index: Int,
) : suspend (Any?) -> Any? {

	/**
	 * The session argument is ignored, so every instance built this way runs case 12 on the
	 * worker.
	 */
	@Suppress("UNUSED_PARAMETER")
	constructor(worker: SessionWorker, session: m5.b_2?) : this(12, worker, 0)

	/**
	 * Only case 1 reads index, as the first value of the target pair.
	 */
	constructor(owner: z_2, index: Int) : this(1, owner, index)

	constructor(captured: Any?, caseIndex: Int) : this(caseIndex, captured, 0)

	constructor(block: suspend () -> Any?) : this(13, block, 0)

	@Suppress("UNCHECKED_CAST")
	override suspend fun invoke(scope: Any?): Any? {
		return when (caseIndex) {
			// Takes just the first emission of the store's data; if the flow ends without one, an
			// empty map is returned.
			0 -> (captured as SettingsStore).store.data.firstOrNull()?.asMap() ?: emptyMap()
			1 -> {
				val owner = captured as z_2
				val position = owner.e
				// The state is cleared only when the current pair differs from (index, 0), so
				// repeating the same target keeps it.
				if ((position.b as c1_2).h() != index || (position.c as c1_2).h() != 0) {
					val state = owner.n
					state.c()
					state.b = null
				}
				position.e(index, 0)
				position.d = null
				owner.k?.l()
				Unit
			}
			2 -> {
				val animatable = (captured as l_2).c as j_2
				r.c_2.h(animatable, 0.0f, r.c_2.q(0.0f, 400.0f, 0.5f, 1), true, p0.s_2(20))
				Unit
			}
			3 -> {
				(captured as d3.c_2).b()
				Unit
			}
			4 -> {
				((captured as SolriRenApplication).container.accountRepository as AccountRepository).start()
				Unit
			}
			5 -> {
				d0_2.j(ScopeLambda(captured as p0.g_2, null, 3))
				Unit
			}
			6 -> {
				val node = captured as q0_2
				// The handler is an extension on the pointer input scope, so it runs with the node as receiver.
				with(node.z) { node.invoke() }
				Unit
			}
			7 -> {
				(captured as SpaceViewModel).accountRepository.refreshAccount()
				Unit
			}
			// Returns the block's own result, whereas case 13 runs the same kind of block but
			// yields Unit.
			8 -> (captured as suspend () -> Any?)()
			9 -> {
				a4_2.b(captured as a4_2, "Google account connected.")
				Unit
			}
			10 -> {
				val session = captured as k_2
				try {
					k_2.a(session)
					Unit
				} catch (e: zd.o_2) {
					// Only this exception type is logged and swallowed; any other exception
					// propagates to the caller.
					Log.e("GlanceRemoteViewService", "Error when trying to start session for list items", e)
				}
			}
			11 -> {
				(captured as m_2).invoke()
				Unit
			}
			12 -> {
				((captured as SessionWorker).r as p5.j_2).a(p5.o_2(null, null))
				Unit
			}
			13 -> {
				(captured as suspend () -> Any?)()
				Unit
			}
			14 -> {
				val worker = captured as CoroutineWorker
				val future = worker.future
				try {
					// Any Throwable from doWork, cancellation included, completes the future
					// exceptionally instead of propagating.
					future.set(worker.doWork())
				} catch (e: Throwable) {
					future.setException(e)
				}
				Unit
			}
			15 -> {
				val first = kotlin.jvm.internal.v_2()
				val second = kotlin.jvm.internal.v_2()
				val third = kotlin.jvm.internal.v_2()
				val owner = captured as a0_2
				i0_2.k(owner.x.a_2, be.j_2(first, second, third, owner, 2))
			}
			16 -> {
				g7_2.a(captured as f0_2, null)
				Unit
			}
			17 -> {
				val owner = captured as z0_2
				// Runs until cancelled: waits for the next signal, then handles it on the next frame.
				while (true) {
					owner.H?.a()
					if (owner.C != null) {
						p_2.q(coroutineContext).g(m1.b_2(r.k1_2(13), 23))
						owner.C?.let { (it as k1_2).d() }
					}
				}
			}
			18 -> d0_2.j(h2_2((captured as d2_2).g, null, 0))
			else -> {
				val ref = kotlin.jvm.internal.v_2()
				val owner = captured as a5_2
				i0_2.k(owner.x.a_2, ae.f_2(5, ref, owner))
			}
		}
	}
}
