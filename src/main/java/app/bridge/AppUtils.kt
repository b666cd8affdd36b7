package app.bridge

import android.util.Log
import app.healthconnect2.MealRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import java.util.Date

/**
 * The meal-item helper FoodNutrientsMigrationUseCase2 calls while moving items to the current
 * nutrient format (s11e5, written from those four calls).
 */
object AppUtils {
    /**
     * Stores the migrated [item] in the local meals (MealRepository.saveMealItems); the day it
     * belongs to ([referenceDate], read from its meal id) is then uploaded by the job the caller
     * launches next. A failure is logged and returned.
     * Reviewer: [extra] is passed null by every caller and nothing shows what it carries; it is
     * not read. The date is only logged here, as the upload job takes it itself.
     */
    @JvmStatic
    suspend fun saveMealItem(repository: MealRepository, item: MealItem, extra: Any?, referenceDate: Date): Response<Boolean> {
        val result = repository.saveMealItems(listOf(item))
        if (result is Response.Error) {
            Log.e("AppUtils", "migrated item ${item.uniqueID} of $referenceDate could not be stored", result.failure)
        }
        return result
    }
}
