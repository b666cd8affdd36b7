/*
 * Sets forced-fasting state to 2 and re-saves the current daily record, but only when a signed-in
 * user and a loaded record with an ID exist; otherwise it returns without changing state.
 */
package app.plan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlanViewModel.ForceFastingOnStart() {
    val currentUser = withContext(Dispatchers.IO) { userRepository.remote.getCurrentUser() } ?: return
    val currentDailyRecord = dailyRecordByDate.value ?: return
    val dailyRecordID = currentDailyRecord.dailyRecordID ?: return

    Log.d("FORCING_FASTING", "onFastingActivityResult")
    forcedFastingState.value = 2

    // The refetched record is saved only on success with a non-null record; an error leaves the
    // state at 2.
    when (val result = withContext(Dispatchers.IO) { FetchDailyRecordResponse(dailyRecordID) }) {
        is Response.Success -> {
            val record = result.data
            record?.let { saveDailyRecordAsync(it) }
        }

        else -> {}
    }
}
