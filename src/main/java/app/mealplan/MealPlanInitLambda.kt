/*
 * Suspend function object that runs the activity view model's initialize when launched, and
 * ignores its scope argument.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity
import kotlinx.coroutines.CoroutineScope

class MealPlanInitLambda(val activity: MealPlanBuilderActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.initialize()
    }
}
