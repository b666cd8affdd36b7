/*
 * Handles a tap on a meal-variety button: level 0 selects high, 1 selects moderate and any other
 * level selects low. Each branch disables every button and shows loading. It then applies the
 * level to the fragment's UI and to its user's diet, and sends the change to the plan view model.
 * Last, it animates the tapped view and gives MealVarietyResetAction the job of restoring the
 * buttons.
 */
package app.profile.callbacks

import android.view.View
import android.widget.LinearLayout
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.SettingsMealPlanVarietyFragment
import utils.ViewUtils

class MealVarietyClickAction(
    private val level: Int,
    private val fragment: SettingsMealPlanVarietyFragment,
    private val buttons: List<LinearLayout>,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (level) {
            0 -> {
                // The buttons stay disabled until MealVarietyResetAction re-enables them, so taps
                // are ignored while the update is pending.
                buttons.forEach { it.isEnabled = false }

                ViewUtils.setLoading(fragment, true)
                fragment.applyVarietyLevel("high")
                fragment.user.diet.mealVarietyLevel = "high"

                // Only the mealVarietyLevel key goes into the update map, and the user passed with
                // it already holds the new level.
                val updates = hashMapOf<String, Any>("mealVarietyLevel" to "high")
                fragment.mPlanViewmodel.updateMealVarietyLevel(updates, fragment.user)

                // The reset action goes to ViewUtils.animateClick as the callback that clears the
                // loading state and re-enables the buttons.
                ViewUtils.animateClick(fragment, view, MealVarietyResetAction(1, fragment, buttons))
            }
            1 -> {
                buttons.forEach { it.isEnabled = false }

                ViewUtils.setLoading(fragment, true)
                fragment.applyVarietyLevel("moderate")
                fragment.user.diet.mealVarietyLevel = "moderate"

                val updates = hashMapOf<String, Any>("mealVarietyLevel" to "moderate")
                fragment.mPlanViewmodel.updateMealVarietyLevel(updates, fragment.user)

                ViewUtils.animateClick(fragment, view, MealVarietyResetAction(2, fragment, buttons))
            }
            else -> {
                buttons.forEach { it.isEnabled = false }

                ViewUtils.setLoading(fragment, true)
                fragment.applyVarietyLevel("low")
                fragment.user.diet.mealVarietyLevel = "low"

                val updates = hashMapOf<String, Any>("mealVarietyLevel" to "low")
                fragment.mPlanViewmodel.updateMealVarietyLevel(updates, fragment.user)

                ViewUtils.animateClick(fragment, view, MealVarietyResetAction(0, fragment, buttons))
            }
        }
    }
}
