/*
 * Handles an image load result by posting false to viewModel.dialogVisible; variant 0 expects a
 * Success state and any other variant an Error state.
 */
package app.callbacks

import app.profile.callbacks.FamilyPlanViewModel

class DialogDismissCallback(@JvmField val viewModel: FamilyPlanViewModel, @JvmField val variant: Int) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (variant) {
            0 -> {
                // A state of the other type throws ClassCastException.
                param as coil.compose.AsyncImagePainter.State.Success
                viewModel.dialogVisible.postValue(false)
            }
            else -> {
                param as coil.compose.AsyncImagePainter.State.Error
                viewModel.dialogVisible.postValue(false)
            }
        }
    }
}
