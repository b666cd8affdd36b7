/*
 * Fetches the bookmarked planner foods for a daily record off the main thread, then either
 * publishes them or logs the failure under the BOOKMARK_RECHANGES tag.
 */
package app.melvera

import android.util.Log
import androidx.compose.runtime.toMutableStateList
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood

suspend fun RechangeViewModel.fetchBookmarksCoroutine(newDailyRecord: DailyRecord) {
        // The repository call runs on Dispatchers.IO, and its untyped result must be a Response or
        // the cast throws ClassCastException.
        var result = withContext(Dispatchers.IO) { saveMealCoroutine(newDailyRecord) } as Response<out Any?>
        when (result) {
                is Response.Success<*> -> {
                        Log.d("BOOKMARK_RECHANGES", "Fetch SUCCESS")
                        // The data is copied into a fresh snapshot state list that replaces the
                        // old value in one assignment.
                        selectedPlannerFoodsLiveData.value = (result.data as Collection<PlannerFood>).toMutableStateList()
                }
                is Response.Error -> {
                        Log.e("BOOKMARK_RECHANGES", "Fetch ERROR", result.failure)
                }
        }
}
