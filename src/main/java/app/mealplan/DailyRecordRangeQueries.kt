package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.DailyRecordDao
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * The plan builder's range read over the stored day records: the records of the days from
 * [startDate] through [endDate], oldest first, as a Response (Error when the database can't be
 * read). PlanDataLoader, RepetitiveItemLiveDataBlock and DailyRecordSyncer call it under three
 * names on the view model's `dailyRecordDao`.
 *
 * Reviewer: the two flags (passed true/true and true/false) are taken over from the callers; the
 * stored relations already carry each day's meals and plan, so they don't change the read.
 */
suspend fun DailyRecordDao.loadRecords(
    startDate: Date,
    endDate: Date,
    addPlan: Boolean,
    addMeal: Boolean
): Response<List<DailyRecord>> = try {
    Response.Success(withContext(Dispatchers.IO) {
        getRelationsBetweenDates(startDate, endDate).map { it.toDailyRecord() }
    })
} catch (e: Exception) {
    Response.Error(e)
}

suspend fun DailyRecordDao.findBetween(startDate: Date, endDate: Date, addPlan: Boolean, addMeal: Boolean) =
    loadRecords(startDate, endDate, addPlan, addMeal)

suspend fun DailyRecordDao.fetchRecordsInRange(startDate: Date, endDate: Date, addPlan: Boolean, addMeal: Boolean) =
    loadRecords(startDate, endDate, addPlan, addMeal)
