/*
 * Checks whether the current user has at least one perfect day across all stored daily records. It
 * returns success if so, otherwise an error carrying a message localized to the user's language.
 */
package app.meal.sync

import android.content.Context
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class PerfectDaysChecker(
    private val context: Context,
    private val repository: DailyRecordRepository2,
    private val userProvider: UserRepository,
) {
     suspend fun checkPerfectDays(): Response<Boolean> {
        // A null user throws here, and nothing in this method catches it.
        val user = userProvider.getUser()!!
        val gen = repository.getAllDailyRecords()

        // A failed fetch counts as no records, so it ends in the localized error rather than a
        // separate failure.
        val records = (gen as? Response.Success<List<DailyRecord>>)?.data ?: emptyList()
        val total = user.getTotalPerfectDays(records)

        return if (total < 1) {
            val localized = ViewUtils.localizedContext(context, user.language).getString(R.string.restorations_1)
            Response.Error(Failure.ErrorWithMessage(localized))
        } else {
            Response.Success(true)

        }
    }

}
