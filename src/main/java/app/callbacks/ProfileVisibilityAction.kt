/*
 * When visible is true, marks the profile view model inactive and navigates from the hosting
 * fragment. Whether it calls the NavController directly or uses MiscUtils.navigateTo depends on
 * alternate.
 */
package app.callbacks

import androidx.navigation.fragment.NavHostFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import support.util.MiscUtils

class ProfileVisibilityAction(
    private val params: ComposeParams,
    private val visible: Boolean,
    private val alternate: Boolean
) : Function0<Unit> {

    override fun invoke(): Unit {
        if (!visible) return
        val vm = params.profileViewModel
        vm?.setActive(false)
        val binding = NavHostFragment.findNavController(params.fragment!!)
        if (alternate) {
            binding.navigate(2131361870, null, null)
        } else {
            MiscUtils.navigateTo(2131362047, binding)
        }
    }
}
