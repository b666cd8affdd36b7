/*
 * Success case of a meal deletion result, holding the affected daily record and the deleted meal,
 * both of which toString prints.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

data class MealDeletionSuccess(
        val dailyRecord: DailyRecord,
        val mealToDelete: Meal
) : DeleteMealResult() {
    override fun toString(): String =
            "Success(dailyRecord=$dailyRecord, mealToDelete=$mealToDelete)"
}
