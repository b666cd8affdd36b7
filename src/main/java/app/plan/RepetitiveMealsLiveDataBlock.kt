/*
 * LiveData builder step that loads repetitive meals on the IO dispatcher and emits the loaded data
 * into the LiveData. On error it only prints, so the LiveData keeps its previous value.
 */
package app.plan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RepetitiveMeals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveDataScope<Any?>.loadRepetitiveMeals(
    viewModel: PlanViewModel,
    meals: RepetitiveMeals,
    mealIndex: Int?,
    forceRefresh: Boolean,
) {
    val response = withContext(Dispatchers.IO) {
        viewModel.repetitiveMealsRequest(meals, mealIndex, forceRefresh)
    }
    when (response) {
        is Response.Success<*> -> {
            println("SUCCESS REPETITIVE MEAL ${response.data}")
            // The data is emitted as Any? to match the LiveDataScope<Any?> receiver.
            emit(response.data as Any?)
        }
        is Response.Error -> {
            println(response.failure)
            println("ERROR REPETITIVE MEAL")
        }
    }
}
