/*
 * Saves a meal into a daily record through the save use case and posts true or false to saveResult
 * depending on the response type; the second overload wraps that call as a coroutine block and
 * ignores its continuation.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

suspend fun SaveMealTask(viewModel: PlanViewModel, meal: Meal, record: DailyRecord) {
    val response = viewModel.saveMealUseCase.save(meal, record)
    when (response) {
        is Response.Success<*> -> viewModel.saveResult.postValue(true)
        is Response.Error -> viewModel.saveResult.postValue(false)
        else -> throw NoWhenBranchMatchedException()
    }
}

fun SaveMealTask(viewModel: PlanViewModel, meal: Meal, record: DailyRecord, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { SaveMealTask(viewModel, meal, record) }
