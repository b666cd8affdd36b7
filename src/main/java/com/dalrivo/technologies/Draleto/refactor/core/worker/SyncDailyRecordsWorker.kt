package com.dalrivo.technologies.Draleto.refactor.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di.AppComponent2
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Fetches every stored daily record of the signed-in user once (PlanFragment enqueues it until
 * "isAllDailyrecordsFetched" is set) and sets that flag when the fetch succeeds. A failed fetch is
 * retried by WorkManager.
 */
class SyncDailyRecordsWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val component = (DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
        val preferences = component.sharedPreferences.get()
        if (preferences.prefs.getBoolean("isAllDailyrecordsFetched", false)) return Result.success()
        return when (component.createDataRepository().presentsDailyRecords()) {
            is Response.Success -> {
                preferences.setAllDailyRecordsFetched(true)
                Result.success()
            }
            is Response.Error -> Result.retry()
        }
    }
}
