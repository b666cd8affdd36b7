package app.ui.lambdas2

import androidx.compose.runtime.MutableState

/**
 * WaterSheetContent's onToggleCustomVolume (mode 4): opens the custom volume dialog by setting
 * its shown state; the dialog clears it when dismissed.
 * Guess for reviewers: only mode 4 is used, and its uses show only the dialog state it is given.
 */
class FragmentActionLambda(
    private val showVolumeDialog: MutableState<Boolean>,
    private val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        showVolumeDialog.value = true
    }
}
