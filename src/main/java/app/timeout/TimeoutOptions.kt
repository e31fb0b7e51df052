/*
 * Holds timeout settings, with defaults built by q8_2.f from 45, 5 and 5 c_2.SECONDS, plus a time
 * source; ResourceCollector starts its timer with initialTimeout, and toString formats durations
 * with a.h.
 */
package app.timeout

import app.time.TimeSource
import compat.q8_2
import wd.a
import wd.c_2

data class TimeoutOptions(

    val initialTimeout: Long = q8_2.f(45, c_2.SECONDS),

    val additionalTime: Long = q8_2.f(5, c_2.SECONDS),

    val idleTimeout: Long = q8_2.f(5, c_2.SECONDS),

    val timeSource: TimeSource = DefaultTimeSource,

    ) {

    override fun toString(): String {
        return "TimeoutOptions(initialTimeout=${a.h(initialTimeout)}, " +
            "additionalTime=${a.h(additionalTime)}, " +
            "idleTimeout=${a.h(idleTimeout)}, " +
            "timeSource=$timeSource)"
    }
}
