/*
 * Function object that returns the result of d0_2.d() on every call.
 */
package app.timeout

import xd.d0_2

object TimeSourceProvider : () -> Any? {
    override fun invoke(): Any? =
        d0_2.d()
}
