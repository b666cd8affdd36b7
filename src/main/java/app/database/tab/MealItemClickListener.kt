/*
 * Handles a click on a list position by adding food to a meal of the daily record held by the
 * favorites view model. With listener id 0 the clicked entry is a single meal item, added through
 * addMealItem. Any other id treats the entry as a whole meal and copies all its items into the
 * target meal through AddMealItemsCoroutine. Both branches pick the target meal the same way. The
 * resulting LiveData is observed on the fragment's view lifecycle, so the callback only runs while
 * that view exists.
 */
package app.database.tab

import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.RecyclerView
import callbacks.MealItemResultCallback
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import observers.MealItemsObserver
import utils.NullChecks
import utils.ViewUtils
import java.io.Serializable

class MealItemClickListener(
    val items: ArrayList<*>,
    val fragment: DatabaseFragment,
    val recyclerView: RecyclerView,
    val listenerId: Int
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        when (listenerId) {
            0 -> {
                val item = NullChecks.deepCopy(items[position] as Serializable) as MealItem
                // If there is no daily record or meal progress, the click does nothing.
                val dailyRecord = fragment.favoritesViewModel.currentDailyRecord.value as DailyRecord?
                val meals = dailyRecord?.mealProgress?.meals ?: return
                // Prefer the meal whose type was requested, else fall back to the default one
                val mealTypeId = fragment.mealIdToAddInPlan
                // If mealIdToAddInPlan is unset, or matches no meal's type id, defaultMeal picks
                // the meal; a null from it leaves the click unhandled.
                val meal = if (mealTypeId != null) {
                    meals.firstOrNull { mealTypeId == it.mealTypeModel.id } ?: ViewUtils.defaultMeal(meals)
                } else {
                    ViewUtils.defaultMeal(meals)
                }
                if (meal != null) {
                    val data = fragment.databaseViewModel.addMealItem(item, meal, false)
                    data.observe(
                        fragment.viewLifecycleOwner,
                        Observer(MealItemResultCallback(fragment, item, meal, recyclerView, 2))
                    )
                }
            }
            else -> {
                val selectedMeal = items[position] as Meal
                val dailyRecord = fragment.favoritesViewModel.currentDailyRecord.value as DailyRecord?
                val meals = dailyRecord?.mealProgress?.meals ?: return
                // Same target-meal selection as the single-item branch.
                val mealTypeId = fragment.mealIdToAddInPlan
                val targetMeal = if (mealTypeId != null) {
                    meals.firstOrNull { mealTypeId == it.mealTypeModel.id } ?: ViewUtils.defaultMeal(meals)
                } else {
                    ViewUtils.defaultMeal(meals)
                }
                if (targetMeal != null) {
                    val viewModel = fragment.databaseViewModel
                    val mealItems = selectedMeal.fetchMealItems()
                    // The liveData builder runs the coroutine in the view model's context and
                    // starts once the observer below becomes active.
                    val data = liveData(viewModel.coroutineContext) {
                        AddMealItemsCoroutine(viewModel, mealItems, targetMeal).invoke(this)
                    }
                    data.observe(
                        fragment.viewLifecycleOwner,
                        MealItemsObserver(fragment, targetMeal, targetMeal, recyclerView, 1)
                    )
                }
            }
        }
    }
}
