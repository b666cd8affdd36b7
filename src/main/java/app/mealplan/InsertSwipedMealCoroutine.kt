/*
 * Inserts the pair's meal item for the given date through the view model's repository, tagged with
 * the source "swipe", and hands back the repository's Response as is.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import java.util.Date

class InsertSwipedMealCoroutine(
    private val viewModel: MealPlanBuilderViewModel,
    private val pair: Pair<MealItem, DailyRecord?>,
    private val date: Date
) {

    suspend operator fun invoke(): Response<*> {
        // Only pair.first is used; the record in pair.second plays no part in the insert.
        return viewModel.userRepository.insertMealItem(pair.first, date, "swipe")
    }
}
