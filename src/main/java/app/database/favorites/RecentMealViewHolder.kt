/*
 * Holds a recent-meal row and opens the add-to-plan flow when it is tapped. A tap first applies
 * the vibration setting and shows a dialog if ViewUtils says one is needed. Cooking mode then
 * opens a paywall, and users without premium get the premium dialog. Only past both checks does
 * AddToPlanFragment open with the meal, an optional date and meal ID, and the plan-fragment flag.
 */
package app.database.favorites

import addtoplan.AddToPlanFragment
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.paywall.ProviderSwitch
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.databinding.ExerciseItemBinding

class RecentMealViewHolder(
    val adapter: MealListAdapter,
    val binding: ExerciseItemBinding,
    val listener: DatabaseFragment
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout),
    View.OnClickListener {

    /**
     * Must be set before the first tap, or reading it throws.
     */
    lateinit var item: Meal

    init {
        (binding.root as ConstraintLayout).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val meal = item

        listener.apply {
            ViewUtils.setFlag(this, sharedPreferences.isPhoneVibrationEnabled())
            if (ViewUtils.needsDialog(this)) {
                ViewUtils.showDialog(this)
            }
            // apply is inline, so these returns end onClick. Cooking mode is checked first, so
            // even a premium user in cooking mode gets the paywall.
            if (sharedPreferences.isCookingMode()) {
                ViewUtils.openPaywall(this, ProviderSwitch(15))
                return
            }
            // !! throws if the fragment has no user view model.
            if (!mUserViewModel!!.isPremium()) {
                ViewUtils.showPremiumDialog(this, whereTo = "RECENT_MEALS")
                return
            }
            val bundle = Bundle()
            val customerPackageDialog = AddToPlanFragment()
            // This empty bundle is replaced below by setArguments(args), so only args reach the
            // dialog.
            customerPackageDialog.arguments = bundle
            val args = Bundle().apply {
                putSerializable("MEAL_ITEM", meal)
                dateToAddInPlan?.let {
                    putSerializable("DATE_TO_ADD_IN_PLAN", it)
                }

                putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", isFromPlanFragment())
                mealIdToAddInPlan?.let {
                    // The meal ID is stored as an Int through toInt().
                    putInt("MEAL_ID_TO_ADD_IN_PLAN", it.toInt())
                }
            }
            customerPackageDialog.setArguments(args)
            customerPackageDialog.show(parentFragmentManager, "")
        }
    }
}
