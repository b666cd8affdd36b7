/*
 * Saves a daily record on the main thread for a RechangeViewModel, and wraps that call as a
 * coroutine block that can be handed to launch.
 */
package app.melvera

import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RechangeViewModel.dailyRecordSyncCoroutine(newDailyRecord: DailyRecord, user: User, userPreferencesDataSource: AppPreferences) {

    // Switching to Dispatchers.Main runs the save on the main thread, and the caller suspends
    // until it returns.
    withContext(Dispatchers.Main) {
        saveDailyRecordCoroutine(newDailyRecord, user, userPreferencesDataSource)
    }

}

fun DailyRecordSyncCoroutine(viewModel: RechangeViewModel, newDailyRecord: DailyRecord, user: User, userPreferencesDataSource: AppPreferences, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.dailyRecordSyncCoroutine(newDailyRecord, user, userPreferencesDataSource) }
