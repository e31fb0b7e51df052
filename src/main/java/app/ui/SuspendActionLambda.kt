package app.ui

import kotlin.Result

/** Single-argument settings/action channels on the doodle repository. */
class SuspendActionLambda(
    private val viewModel: SpaceViewModel,
    private val label: String,
    private val kind: Int,
) {
    suspend operator fun invoke(): Result<Any?> {
        // kind picks the repository call, each given label; any kind outside 0 to 4 falls through
        // to updateDisplayName.
        val result = when (kind) {
            // The created pair itself is not passed on, only whether it succeeded.
            0 -> viewModel.repository.createPair(label).map { }
            1 -> viewModel.repository.requestEmailChange(label)
            2 -> viewModel.repository.selectPair(label)
            3 -> viewModel.repository.sendEmailSignInLink(label)
            4 -> viewModel.repository.startDevicePreview(label)
            else -> viewModel.repository.updateDisplayName(label)
        }
        return result
    }
}
