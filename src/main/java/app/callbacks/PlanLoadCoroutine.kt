/*
 * Suspends while the plan view model fetches daily duration records, throwing when planViewModel
 * is null.
 */
package app.callbacks

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import kotlinx.coroutines.CoroutineScope

suspend fun loadPlan(scope: CoroutineScope, params: ComposeParams) {
    val planViewModel = params.planViewModel!!
    planViewModel.fetchDurationDailyRecords()
}
