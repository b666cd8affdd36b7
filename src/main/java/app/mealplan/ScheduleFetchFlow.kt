/*
 * Loads the schedule between two dates through the view model's calendar use case and emits the
 * loaded data, or an empty list on error.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.util.Date

class ScheduleFetchFlow(
  val repository: MealPlanBuilderViewModel,
  val start: Date,
  val end: Date,
) {
  suspend fun fetch(emit: androidx.lifecycle.LiveDataScope<List<Any>>) =
    when (val result = repository.calendarUseCase.loadSchedule(start, end, true)) {
      is Response.Success<*> -> emit.emit(result.data)
      is Response.Error -> emit.emit(emptyList())
    }
}
