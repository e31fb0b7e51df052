/*
 * Chooses by index what to return: 0 casts activity.A.value to c1_2, 1 calls i(), any other index
 * calls f().
 */
package app.ui

import com.solriren.app.ui.QuickDrawActivity

class ActivityProvider(
    val activity: QuickDrawActivity,
    val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> activity.A.value as androidx.lifecycle.c1_2
            1 -> activity.i()
            else -> activity.f()
        }
    }
}
