package app.work

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/** The app's background work, looked up by the unique name it was scheduled under. */
class WorkerScheduler @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /** The states of the work scheduled under [key]; empty when none was. */
    suspend fun execute(key: String): List<WorkInfo> = withContext(Dispatchers.IO) {
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(key).get()
    }
}
