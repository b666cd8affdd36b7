package app.nutrition.progress

import app.healthconnect2.AppComponent

/**
 * Flow for fetching the record stored under the given key.
 */
internal class MeasureByKeyFetch(
  private val repository: ProgressTrackerViewModel,
  private val dayKey: String,
) {
  /**
   * Throws ClassCastException when the delegate is not an AppComponent.
   */
  suspend fun run(): Any? =
    (repository.appHolder.delegate as AppComponent).getMeasureByKey(dayKey)
}
