package app.ui.screens

import app.healthconnect2.DailyRecordRepository2
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date

/**
 * Rebuilds the stored records from the day of [date] on with [user]'s current goals, after the
 * user's preferences changed ([DailyRecordCreator.regenerateDailyRecords]; with
 * [forceOnlyConnected] nothing is rebuilt while the records can't be read). StateHolder imports
 * it from this package.
 */
suspend fun DailyRecordRepository2.syncDailyRecords(user: User, date: Date, forceOnlyConnected: Boolean): Response<Boolean> =
    DailyRecordCreator.regenerateDailyRecords(this, user, date, forceOnlyConnected)
