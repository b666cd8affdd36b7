package app.meal.sync

import android.util.Log
import app.healthconnect2.DailyRecordRepository2
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * The background step of DailyRecordSaver: [updated] (whose meal progress took over the day's
 * nutrient totals) replaces the stored record, and the same macro fields updateMacroStats writes
 * (consumed calories, the day's event flags, the insight summary) are written into its remote
 * document. [old] is the record as it was before. Failures are logged only.
 */
suspend fun MacroStatsUpdateCoroutine(old: DailyRecord, repository: DailyRecordRepository2, updated: DailyRecord) {
    val saved = repository.saveDailyRecord(updated)
    if (saved is Response.Error) {
        Log.e("MACROSTOUDPATE", "fail saving ${old.dailyRecordID}", saved.failure)
        return
    }
    val dataToUpdate = hashMapOf<String, Any>()
    dataToUpdate["mealProgress.consumedCalories"] = updated.mealProgress.consumedCalories
    dataToUpdate["mealProgress.isCompletedDayEventLogged"] = updated.mealProgress.isCompletedDayEventLogged
    updated.mealProgress.isLoggedDayEventLogged?.let { dataToUpdate["mealProgress.isLoggedDayEventLogged"] = it }
    updated.mealProgress.isLoggedDayOutOfRangeEventLogged?.let { dataToUpdate["mealProgress.isLoggedDayOutOfRangeEventLogged"] = it }
    updated.dayInsightSummary?.let { dataToUpdate["dayInsightSummary"] = it }
    Log.d("MACROSTOUDPATE", "dataToUpdate $dataToUpdate")
    val uploaded = repository.updateDailyRecordRemote(updated, dataToUpdate)
    if (uploaded is Response.Error) Log.e("MACROSTOUDPATE", "fail uploading ${old.dailyRecordID}", uploaded.failure)
}
