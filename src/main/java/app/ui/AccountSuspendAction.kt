/*
 * Picks one repository account call by kind: zero calls deleteAccount, any other value calls
 * unpair.
 */
package app.ui

class AccountSuspendAction(
    private val viewModel: SpaceViewModel,
    private val kind: Int,
) {
    suspend operator fun invoke(): Result<Any?> {
        return when (kind) {
            0 -> viewModel.repository.deleteAccount()
            else -> viewModel.repository.unpair()
        }
    }
}
