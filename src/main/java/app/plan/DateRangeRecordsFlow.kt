/*
 * Fetches daily records from startDate to endDate, with recipes and progress included, and emits
 * their data into the given LiveData scope only when the fetch succeeds.
 */
package app.plan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.util.Date

suspend fun PlanViewModel.DateRangeRecordsFlow(
    startDate: Date,
    endDate: Date,
    scope: LiveDataScope<Any?>
): Unit {
    val response = this.dailyRecordsUseCase.getRecords(
        startDate = startDate,
        endDate = endDate,
        includedRecipes = true,
        includedProgress = true
    )

    // An error response emits nothing, so observers keep their last value.
    when (response) {
        is Response.Error -> { }
        is Response.Success<*> -> {
            scope.emit(response.data)
        }
    }
}
