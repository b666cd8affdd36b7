/*
 * Handles one of two clicks, chosen by caseIndex. Case 0 sends a known non-premium user to the
 * premium screen with the streaks source. Any other case opens the equipment screen for premium
 * users and otherwise shows a two-action sheet. Both the navigation and the sheet go through the
 * fragment held in the compose parameters.
 */
package app.ui.compose2

import androidx.navigation.fragment.NavHostFragment
import navigation.NavigationHelper
import utils.ViewUtils
import app.listeners.TwoActionSheet
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * Click handler that depends on whether the user is premium.
 */
class PremiumClickAction(private val user: User?, private val composeParams: ComposeParams?, private val caseIndex: Int) : () -> Unit {
    override fun invoke() {
        if (this.caseIndex == 0) {
            // A null user gets no navigation in this case.
            if (this.user != null && !this.user.isPremium) {
                this.composeParams?.fragment?.let {
                    // The trailing 7 of the minified call was its defaults mask.
                    ViewUtils.navigateToPremium(it, null, null,
                    "STREAKS")
                }
            }
        }
        else{
            // A null user fails this check and gets the sheet.
            if (this.user != null && this.user.isPremium) {
                NavigationHelper.navigate(
                    NavHostFragment.findNavController(this.composeParams!!.fragment!!),
                    R.id.equipmentFragment, null)
            } else {
                val twoActionSheet = TwoActionSheet()
                val plannerScreenFragment = composeParams!!.fragment
                // The sheet is attached to the fragment's parent fragment manager.
                twoActionSheet.show(plannerScreenFragment!!.parentFragmentManager, "")
            }
        }
    }
}
