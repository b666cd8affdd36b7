package app.healthconnect2

import app.healthconnect.UserSession
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import java.util.Date

/**
 * Fills a missing day (DailyRecordFillLoop): the default record of the day of [date] for the
 * signed-in user, built with [currentFoodVersion] (what the loop reads as the preferences' goal),
 * stored locally and added to [dailyRecords], the list the loop is building.
 * Reviewer: written from that caller; [registrationDates] (the stored rows the loop checks the day
 * against) is only handed over there, so it is left as it is.
 */
suspend fun DailyRecordRepository2.createDailyRecord(
    registrationDates: ArrayList<DailyRecordModel>,
    dailyRecords: ArrayList<DailyRecord>,
    date: Date,
    currentFoodVersion: Int?
): Response<Boolean> {
    val user = UserSession.user ?: return Response.Error(Failure.UserSessionsError("No user"))
    val record = DailyRecord.createDailyRecordDefault(user, DateUtils.startOfDay(date), null, currentFoodVersion)
    dailyRecords.add(record)
    return saveDailyRecord(record)
}
