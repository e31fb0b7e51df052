package app.ui

/** Suspending action that updates the read-receipts setting through the repository. */
class ReceiptsEnabledLambda(
    private val viewModel: SpaceViewModel,
    private val enabled: Boolean,
) : suspend () -> Result<Unit> {
    /**
     * Passes the repository Result through unchanged; no timeout or busy flag is applied here.
     */
    override suspend fun invoke(): Result<Unit> =
        viewModel.repository.setReceiptsEnabled(enabled)
}
