/*
 * Deletes one meal item for a date through the view model's use case, passing "button" as the
 * source. On success it emits the response data into the given LiveData scope; on error it reports
 * the failure to crash logging and emits nothing.
 */
package app.database.tab

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import java.util.Date

class DeleteMealItemCoroutine(val viewModel: DatabaseViewModel, val mealItem: MealItem, val date: Date) {

    suspend fun invoke(scope: LiveDataScope<Any?>) {
        val response = viewModel.deleteMealItemUseCase.execute(mealItem, date, "button") as Response<*>
        when (response) {
            is Response.Success<*> -> scope.emit(response.data)
            is Response.Error -> viewModel.registerFailureInCrashlytics(response.failure, "Databaseviewmodel", "fail deleteMealItemInMeal")
        }
    }
}
