package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Flow for loading the daily records on the IO dispatcher and publishing them
 * to the owner's LiveData, printing how long it took.
 */
internal class DailyRecordsFetch(
  private val owner: ProgressTrackerViewModel2,
) {
  suspend fun run() {
    val startTime = System.currentTimeMillis()
    // Cleared first, so observers see an empty list while loading, and it stays empty on error.
    owner.zalreTecLiveData.value = emptyList()

    // Only the fetch runs on IO; the LiveData value is then set back on the calling context.
    when (val result = withContext(Dispatchers.IO) { owner.preferencesUseCase.repository.fetchPreferences() }) {
      is Response.Success -> {
        owner.zalreTecLiveData.value = result.data
        val end = System.currentTimeMillis()
        // Covers clearing, fetching and publishing: a start of 1000 and an end of 1350 give 350
        // ms.
        val duration = end - startTime
        println("durationFetchDailyreord $duration ${result.data.size}")
      }
      is Response.Error -> println("Ocurrio un errro al obtener los daily records")
    }
  }
}
