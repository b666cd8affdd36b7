package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.dalrivo.technologies.Draleto.refactor.core.worker.SyncDailyRecordsWorker

/**
 * The worker factory binding of the singleton component (SwitchingProvider branch 69): builds the
 * app's workers by class name, and returns null for any other class so WorkManager falls back to
 * its default factory.
 */
class HiltBaseBottomSheetHost(private val provider: SwitchingProvider) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = when (workerClassName) {
        SyncDailyRecordsWorker::class.java.name -> SyncDailyRecordsWorker(appContext, workerParameters)
        else -> null
    }
}
