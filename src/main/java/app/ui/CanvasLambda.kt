package app.ui

class CanvasLambda(
    private val value: Float,
    private val target: Any?,
    private val mode: Int,
) : (Any?) -> Unit {

    /**
     * This constructor fixes mode 1, where value divides the play time.
     */
    constructor(target: r.h1_2, value: Float) : this(value, target, 1)

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val state = target as y0.w0_2
                val scope = p1 as x1.d_2
                // The size passed is value times 350, so 0.5 gives 175.
                x1.d_2.i(scope, v1.x_2.c(circleColor(state)), value * 350.0f, 0L, 0, 124)
            }
            1 -> {
                val transition = target as r.h1_2
                val frameTimeNanos = p1 as Long
                val startTime = transition.g
                if (!transition.g()) {
                    // The first frame marks the start time of the animation.
                    if ((m1.n_2.t(startTime.b, startTime) as y0.c2_2).c == Long.MIN_VALUE) {
                        startTime.h(frameTimeNanos)
                        (transition.a.b as y0.f1_2).setValue(true)
                    }
                    // Play time is nanoseconds since the first frame. A nonzero value
                    // divides it, so 1_000_000 ns with 2.0 gives 500_000.
                    var playTimeNanos = frameTimeNanos - (m1.n_2.t(startTime.b, startTime) as y0.c2_2).c
                    if (value != 0.0f) {
                        val scaled = playTimeNanos.toDouble() / value
                        // Math.round would turn NaN into 0, so NaN throws here instead.
                        if (scaled.isNaN()) {
                            throw IllegalArgumentException("Cannot round NaN value.")
                        }
                        playTimeNanos = Math.round(scaled)
                    }
                    if (transition.b == null) {
                        transition.f.h(playTimeNanos)
                    }
                    // A zero value passes the unscaled time and sets the flag.
                    transition.h(playTimeNanos, value == 0.0f)
                }
            }
            else -> {
                val range = target as sd.d_2
                val receiver = p1 as w2.x_2
                val info = w2.h_2((w8.y_2.e(value, range) as Number).toFloat(), range)
                receiver.b(w2.t_2.c, info)
            }
        }
    }
}
