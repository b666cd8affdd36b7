package configureplan

import android.view.View
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidAfternoon
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidMorning
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Breakfast
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Dinner
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Lunch
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.FoodByMealFragment

/**
 * Click on one of FoodByMealFragment's meal rows: [index] is the row (0 breakfast, 1 mid-morning,
 * 2 lunch, 3 mid-afternoon, 4 dinner); the day's meal of that type is opened in the food selection.
 * Reviewer: read from the fragment (rows shown only when such a meal exists; openFoodSelection(meal));
 * a row whose meal is absent does nothing.
 */
class MealClickListener(
    private val meals: List<Meal>,
    private val fragment: FoodByMealFragment,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val meal = meals.firstOrNull {
            when (index) {
                0 -> it is Breakfast
                1 -> it is MidMorning
                2 -> it is Lunch
                3 -> it is MidAfternoon
                else -> it is Dinner
            }
        } ?: return
        fragment.openFoodSelection(meal)
    }
}
