/*
 * Asks the owner's daily record uploader to push an update, flagged true and tagged as a meal item
 * deletion, for the first meal's registration date; an empty list sends nothing.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.util.ArrayList

class DeleteMealItemsUseCase(
    private val meals: ArrayList<Meal>,
    private val owner: DailyRecordSynchronizer
) {
    suspend operator fun invoke() {
        if (meals.isNotEmpty()) {
            // Only the first meal's date is sent; the dates of any other meals in the list are
            // never read.
            val first = meals.first()
            val realRegistrationDate = first.realRegistrationDate
            owner.dailyRecordUploader.uploadDailyRecordUpdate(
                realRegistrationDate,
                true,
                "delete_meal_items_from_meals"
            )
        }
    }
}
