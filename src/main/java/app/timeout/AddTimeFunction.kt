/*
 * Returns a later expiration mark, a.d(duration) plus the given mark, and fails when the mark is
 * null or duration is not positive.
 */
package app.timeout

import wd.a

class AddTimeFunction(
    private val duration: Long
) : (Long?) -> Long {
    override fun invoke(expirationMark: Long?): Long {
        checkNotNull(expirationMark) {
            "Start the timer with startTimer before calling addTime"
        }
        require(duration > 0) {
            "Cannot call addTime with a negative duration"
        }

        return a.d(duration) + expirationMark
    }
}
