package app.callbacks

import app.profile.callbacks.FamilyPlanViewModel

/**
 * Both variants hide the dialog. variant only selects the expected param type, and a param of
 * another type throws ClassCastException.
 */
class DialogDismissCallback(@JvmField val viewModel: FamilyPlanViewModel, @JvmField val variant: Int) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (variant) {
            0 -> {
                param as o6.g_2
                viewModel.dialogVisible.postValue(false)
            }
            else -> {
                param as o6.e_2
                viewModel.dialogVisible.postValue(false)
            }
        }
    }
}
