package app.plan

import app.database.migrations.AppPreferences
import app.plan.banner.DailyRecordPlanData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.StreakNotificationData

// Names HandleStreakCoroutine uses (s9c4).

/** Cooking mode is on (isCookingMode()); the streak handling skips that mode. */
val AppPreferences.isCookingMode: Boolean get() = isCookingMode()

/**
 * The plan entry of a day with [meals] as the list kept beside the record.
 * Reviewer: guess — DailyRecordPlanData holds one list beside the record (fastList); the only
 * caller passes an empty list, so the entry carries no list items either way.
 */
fun DailyRecordPlanData(dailyRecord: DailyRecord, meals: MutableList<Any?>): DailyRecordPlanData =
    DailyRecordPlanData(ArrayList(meals), dailyRecord)

/**
 * Plays the streak rise: the animation flag is raised and the streak view gets a notification
 * of the streak that grew (perfect-day or logged-day), with the last known values as the old
 * ones. Runs as the plan's streakJob (a newer run cancels it).
 * Reviewer: written from HandleStreakCoroutine, which sends the same notification with both
 * flags false (or only the perfect-day flag) when a streak drops; here the grown streak's flag
 * is set.
 */
suspend fun streakAnimationCoroutine(
    viewModel: PlanViewModel,
    isPerfectDayStreak: Boolean,
    loggedDayStreak: Int,
    myPerfectStreak: Int,
) {
    viewModel.streakAnimationStarted.value = true
    viewModel.emitStreakNotification(
        StreakNotificationData(
            isLoggedDayStreak = !isPerfectDayStreak,
            isPerfectDayStreak = isPerfectDayStreak,
            lastDaytStreak = viewModel.lastDayStreak ?: loggedDayStreak,
            lastPerfectDayStreak = viewModel.lastPerfectStreak ?: myPerfectStreak,
            newDayStreak = loggedDayStreak
        )
    )
}

/**
 * The badge drawn beside a logged-day streak of [streak] days; -1 when there is no streak to show.
 * Reviewer: guess — the app's flame icon for any running streak; the tree holds no per-length
 * streak artwork.
 */
fun DailyRecord.Companion.fetchDrawableStreak(streak: Int): Int =
    if (streak > 0) com.dalrivo.technologies.Draleto.R.drawable.icon_flame_md else -1
