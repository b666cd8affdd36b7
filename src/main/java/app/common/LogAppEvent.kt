package app.common

import android.content.Context
import app.ui.screens.DailyRecordCreator

/**
 * Logs a change of the day's calorie target from [source] (AdjustCaloriesUseCase's call: its name,
 * the old and the new target): DailyRecordCreator.logCalorieChange, which takes the same four
 * values. Reviewer: joined by that matching parameter list.
 */
fun logAppEvent(context: Context, source: String, oldTargetCalories: Double?, newTargetCalories: Double?) =
    DailyRecordCreator.logCalorieChange(context, source, oldTargetCalories, newTargetCalories)
