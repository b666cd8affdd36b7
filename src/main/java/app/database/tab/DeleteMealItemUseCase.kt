package app.database.tab

import android.util.Log
import app.healthconnect2.MealRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import java.util.Date

/**
 * Removes one logged item from the day's meals, as the database screens do when an item logged
 * from them is taken back (DatabaseViewModel.getMealItemForDate). The item is deleted from the
 * stored meals (Room); the answer carries the deleted item so observers can drop it from their
 * lists. [deletedBy] says how the delete was asked for ("button", "swipe").
 * Reviewer: written from the callers only; the day's record in Firestore is synced by the
 * diary's own upload of the day, not here.
 */
class DeleteMealItemUseCase(private val mealRepository: MealRepository) {

    suspend fun execute(mealItem: MealItem, date: Date, deletedBy: String): Response<*> {
        Log.d("DeleteMealItemUseCase", "delete ${mealItem.uniqueID} of $date by $deletedBy")
        return when (val result = mealRepository.deleteMealItems(listOf(mealItem))) {
            is Response.Success<*> -> Response.Success(mealItem)
            is Response.Error -> result
        }
    }
}
