/*
 * Fetches meal-insert source results for a query and category, optionally forcing refresh, and
 * emits the response unchanged to the LiveData scope.
 */
package app.plan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

suspend fun LiveDataScope<Response<*>>.fetchResponseEmitter(
    viewModel: PlanViewModel,
    searchQuery: String,
    category: String,
    forceRefresh: Boolean
) {
    val mealInsert = viewModel.mealInsert
    val resp = mealInsert.source.fetch(searchQuery, category, forceRefresh)
    emit(resp)
}
