/*
 * Pushes a daily record's consumed calories, meal progress event flags and insight summary to its
 * document, and passes the previous record along to the updating dependency.
 */
package app.meal.sync

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

suspend fun updateMacroStats(record: DailyRecord, recordSource: ServiceHolder, previousRecord: DailyRecord) {
    val docRef: String = record.fetchDailyRecordDocument()
    val consumedCalories = record.mealProgress.consumedCalories


    // Only these five fields are sent, and the keys use dotted paths into mealProgress.
    val dataToUpdate = hashMapOf<String, Any?>(
            "mealProgress.consumedCalories" to consumedCalories,
            "mealProgress.isCompletedDayEventLogged" to record.mealProgress.isCompletedDayEventLogged,
            "mealProgress.isLoggedDayEventLogged" to record.mealProgress.isLoggedDayEventLogged,
            "mealProgress.isLoggedDayOutOfRangeEventLogged" to record.mealProgress.isLoggedDayOutOfRangeEventLogged,
            "dayInsightSummary" to record.dayInsightSummary
        )

    Log.d("MACROSTOUDPATE","dataToUpdate ${dataToUpdate}")

    recordSource.dependency.updateDailyRecordFields(docRef, dataToUpdate, previousRecord)
}
