/*
 * Supplies a value from a SettingsMealPlanVarietyFragment on demand. Level 0 returns the current
 * User from the fragment's user view model, and any other level returns the SHOW_BOTTOMSHEET
 * argument.
 */
package app.profile.callbacks

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.SettingsMealPlanVarietyFragment
import utils.UserViewModelUtils

class FragmentLazyProvider(
    private val fragment: SettingsMealPlanVarietyFragment,
    private val level: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (level) {
            0 -> {
                val mUserViewModel = fragment.mUserViewModel
                return UserViewModelUtils.getUser(mUserViewModel!!) as User
            }
            else -> {
                val arguments = fragment.arguments
                // Yields false both when the fragment has no arguments bundle and when the key is
                // absent.
                return arguments?.getBoolean("SHOW_BOTTOMSHEET", false) ?: false
            }
        }
    }
}
