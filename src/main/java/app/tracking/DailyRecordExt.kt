package app.tracking

import app.healthconnect2.DailyRecordSyncManager
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.QuickRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import java.util.Date

/**
 * DailyRecordConsistencyChecker's test of a day (s12c2): a record is inconsistent when it counts
 * eaten calories but holds no meal item to account for them, the same case the checker's own
 * hasCaloriesWithoutItems forces a refresh for ("consumed > 0 and no items").
 * Reviewer (guess): a quick record on the plan (status other than -1) is taken as a sign that the
 * day was really logged, so such a record is not flagged; the checker's uses show nothing more.
 */
fun DailyRecord.Companion.isInconsistentDailyRecord(
    consumedCalories: Double,
    mealItems: List<MealItem>,
    quickRecord: QuickRecord?,
): Boolean {
    val hasQuickRecord = quickRecord != null && quickRecord.status != -1
    return consumedCalories > 0.0 && mealItems.isEmpty() && !hasQuickRecord
}

/**
 * DailyRecordSyncManager.uploadDailyRecordUpdate under the parameter names the tracking callers
 * name (s12c2): the member's second and third arguments, passed positionally by every other caller
 * (`uploadDailyRecordUpdate(date, true, "caller_tag")`). The third is the tag of the calling place
 * that the member hands on with the upload.
 */
suspend fun DailyRecordSyncManager.uploadDailyRecordUpdate(
    date: Date,
    isInRepository: Boolean,
    caller: String,
): Response<Boolean> = uploadDailyRecordUpdate(date, isInRepository, caller)
