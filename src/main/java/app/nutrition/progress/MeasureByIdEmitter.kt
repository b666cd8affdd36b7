package app.nutrition.progress

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

/**
 * Emitter resolving a record based on its identifier.
 * Emits the data on success and false on error.
 */
internal class MeasureByIdEmitter(
  private val owner: ProgressTrackerViewModel2,
  private val measureId: String,
) {
  suspend fun run(scope: LiveDataScope<Any?>) {
    // Observers get the fetched data, or false when the fetch fails.
    when (val resp = owner.analytics.fetch(measureId)) {
      is Response.Success<*> -> scope.emit(resp.data)
      is Response.Error -> scope.emit(false)
    }
  }
}
