package app.plan.banner

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/**
 * An offer to copy a meal's items from an earlier day into the same meal of the shown day.
 * [mealTypeId] 0 means the items come from yesterday; any other value, from last week.
 */
data class CopyFromYesterdayData(
    val meal: Meal,
    var mealItems: List<MealItem>,
    val mealTypeId: Int = 0,
)
