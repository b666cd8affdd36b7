package app.nutrition.progress

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.util.Date

/**
 * Flow conducting a data fetch over a specific date interval.
 * Keeps the owner's flag set while the request runs, emits the data on success and posts the
 * failure to the owner's errorLiveData on error.
 */
internal class DateRangeFetch(
  private val owner: ProgressTrackerViewModel2,
  private val startDate: Date,
  private val endDate: Date,
) {
  suspend fun run(scope: LiveDataScope<Any?>) {
    // The flag stays true for the whole request and is reset to false on both success and error.
    owner.canAddWidget = true
    when (val resp = owner.session.fetch(startDate, endDate, isOnBoarding = true, email = true)) {
      is Response.Success<*> -> {
        owner.canAddWidget = false
        scope.emit(resp.data)
      }
      is Response.Error -> {
        owner.canAddWidget = false
        println(resp.failure)
        owner.errorLiveData.postValue(resp.failure)
      }
    }
  }
}
