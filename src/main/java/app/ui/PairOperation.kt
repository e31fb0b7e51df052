/*
 * Runs one repository call on the view model, chosen by mode, passing pairId then inviteCode in
 * that order and returning the Result as is.
 */
package app.ui

// mode 0: email sign-in, 1: join pair, otherwise: rename pair
class PairOperation(
    private val viewModel: AuthViewModel,
    private val pairId: String,
    private val inviteCode: String,
    private val mode: Int,
) : suspend () -> kotlin.Result<Any?> {
    override suspend fun invoke(): kotlin.Result<Any?> = when (mode) {
        0 -> viewModel.repository.completeEmailSignIn(pairId, inviteCode)
        1 -> viewModel.repository.joinPair(pairId, inviteCode)
        else -> viewModel.repository.renamePair(pairId, inviteCode)
    }
}
