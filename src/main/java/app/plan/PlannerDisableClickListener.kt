/*
 * Click handler for the planner-disable dialog. It turns the planner off on the live user model
 * and on a copy of it. It sends the copy to the plan view model, sets the
 * deactivate-after-one-week preference and dismisses the dialog. Action 0 also launches the
 * switch-automated-plan step; any other action stops after dismissing.
 */
package app.plan

import android.view.View
import app.utils.deepCopy
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

class PlannerDisableClickListener(
    private val fragment: PlanFragment,
    private val dialog: android.app.Dialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The `!!` throws if the fragment's user model is null at click time.
                fragment.mUserViewModel!!.diet.plannerOn = false
                val user = fragment.mUserViewModel!!.deepCopy() as User
                user.diet.plannerOn = false
                fragment.planViewModel.updateUser(user)
                fragment.mSharedPreferences.preferences.edit().putBoolean("SHOULD_DEACTIVATE_PLANNER_AFTER_ONE_WEEK", true).apply()
                dialog.dismiss()
                // This runs only for action 0, after the dialog has been dismissed.
                fragment.launchPlanAction(null, { fragment.showSwitchAutomatedPlan() }, "SWITCH_AUTOMATED_PLAN")
            }
            else -> {
                fragment.mUserViewModel!!.diet.plannerOn = false
                val user = fragment.mUserViewModel!!.deepClone() as User
                user.diet.plannerOn = false
                fragment.planViewModel.updateUser(user)
                fragment.mSharedPreferences.preferences.edit().putBoolean("SHOULD_DEACTIVATE_PLANNER_AFTER_ONE_WEEK", true).apply()
                dialog.dismiss()
            }
        }
    }
}
