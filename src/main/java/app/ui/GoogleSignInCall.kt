/*
 * Suspends to call completeGoogleSignIn on the view model's repository with the stored token and
 * flag, returning its Result unchanged.
 */
package app.ui

class GoogleSignInCall(
    private val viewModel: AuthViewModel,
    private val idToken: String,
    private val forceRefresh: Boolean,
) : suspend () -> kotlin.Result<Any?> {
    override suspend fun invoke(): kotlin.Result<Any?> =
        viewModel.repository.completeGoogleSignIn(idToken, forceRefresh)
}
