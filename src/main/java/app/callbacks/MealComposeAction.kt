/*
 * Turns a meal action into a no-argument callback chosen by kind. Kind 0 navigates from the
 * fragment in composeParams to buildMealFragment, passing two boolean flags and the meal. Every
 * other kind throws IllegalArgumentException.
 */
package app.callbacks

import androidx.navigation.NavOptions
import navigation.NavigationHelper
import androidx.navigation.fragment.NavHostFragment
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

class MealComposeAction(
    @JvmField val composeParams: ComposeParams,
    @JvmField val meal: Meal,
    @JvmField val kind: Int
) : () -> kotlin.Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Needs a non-null fragment in composeParams. The meal is added as a Serializable
                // under ARGS_MEAL to the flag bundle, and the move uses custom enter, exit and pop
                // animations.
                NavHostFragment.findNavController(composeParams.fragment!!).navigate(R.id.buildMealFragment,
                    NavigationHelper.booleanBundle("ARGS_IS_FROM_CONFIGURE_PLAN", "ARGS_IS_FROM_BUILD_MEAL", true, true).apply {
                        this.putSerializable("ARGS_MEAL", meal)
                    }, NavOptions.Builder().setEnterAnim(2130772053)
                        .setExitAnim(2130772064)
                        .setPopEnterAnim(2130772052)
                        .setPopExitAnim(2130772065).build())
            }
            // Any other kind opens the share-as-template dialog; that branch waits on classes that
            // exist nowhere yet and is in MealComposeActionPending.kt.
            else -> throw IllegalArgumentException("MealComposeAction: kind $kind is in MealComposeActionPending.kt")
        }
    }
}
