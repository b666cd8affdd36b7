package app.nutrition.progress

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Waits 500 ms, then removes the entries matching the key from the items state.
 */
internal class DelayedMeasureRemoval(
  private val repository: ProgressTrackerViewModel,
  private val measureKey: String,
) {
  suspend fun run() {
    delay(500)

    repository._itemsState.update { current ->
      // A null state or item list yields an empty list; a null state stays null after the update.
      val filtered = current?.items?.toMutableList() ?: mutableListOf()
      // Matching is by substring, so every key containing measureKey is removed.
      filtered.removeIf { it.key.contains(measureKey) }
      current?.copy(items = filtered)
    }
  }
}
