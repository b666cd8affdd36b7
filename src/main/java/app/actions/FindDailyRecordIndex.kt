/*
 * Scrolls the list in listState, animated over 650 ms, to the daily record whose ID is built from
 * the given date and the screen's user ID. Nothing happens when no record matches.
 */
package app.actions

import androidx.compose.animation.core.tween
import app.plan.banner.PlanUiState
import app.profile.ProfileViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import java.util.Date

internal suspend fun FindDailyRecordIndex(
    date: Date,
    screenState: PlanUiState,
    records: List<DailyRecord>,
    listState: ProfileViewModel
) {
    val userID = screenState.user.userID
    val targetRecordId =
        DailyRecordModel.generateDailyRecordIDModelModern(date, userID)

    // indexOfFirst gives the earliest match when IDs repeat and -1 when none match. The -1 case is
    // what skips the scroll.
    val targetIndex = records.indexOfFirst { it.dailyRecordID == targetRecordId }
    if (targetIndex != -1) {
        val scrollSpec = tween<Float>(durationMillis = 650)
        listState.animateScrollToIndex(targetIndex, animationSpec = scrollSpec)
    }
}
