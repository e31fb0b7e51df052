package app.doodle

import android.os.CancellationSignal
import async.ResumableTask
import graphics.MatrixBox
import layout.Coordinates
import layout.LayoutNodes
import models.DoodleCard
import pointer.EventState
import runtime.FrameAwaiter
import semantics.SemanticsProps
import semantics.SemanticsScope
import strings.Concat

/**
 * One function object whose behaviour is picked by kind; invoke casts target and arg differently
 * in each branch, so target must match the kind it was built with.
 */
class CallbackAction : (Any?) -> Any? {
    @JvmField val kind: Int
    @JvmField var target: Any? = null

    /**
     * The no-argument form gives kind 1 with a null target, so invoke then ignores the Boolean it
     * receives.
     */
    constructor() {
        kind = 1
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Every branch returns Unit.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val values = (arg as MatrixBox).values
                val coordinates = target as Coordinates
                // Detached coordinates are skipped, leaving values unchanged.
                if (coordinates.isAttached()) {
                    LayoutNodes.ownerOf(coordinates).transform(coordinates, values)
                }
                return Unit
            }
            1 -> {
                val consumed = arg as Boolean
                // target may be null; consumed is only written when an EventState is present.
                val eventState = target as EventState?
                if (eventState != null) {
                    eventState.consumed = consumed
                }
                return Unit
            }
            2 -> {
                (target as CancellationSignal).cancel()
                return Unit
            }
            3 -> {
                val scope = arg as SemanticsScope
                val card = target as DoodleCard
                // A card that is mine reads "Continue your doodle"; otherwise ownerName joined
                // with "'s" fills the gap.
                SemanticsProps.setDescription(
                    scope,
                    "Continue " + (if (card.mine) "your" else Concat.join(card.ownerName, "'s")) + " doodle",
                )
                return Unit
            }
            4 -> {
                (target as FrameAwaiter).cancel()
                return Unit
            }
            else -> {
                // Reached for any kind outside 0 to 4.
                val continuation = target as ResumableTask
                continuation.resumeWith(Result.success(Unit))
                return Unit
            }
        }
    }
}
