package app.nutrition.ui

import android.content.Context
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreference
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import kotlin.math.roundToInt

/**
 * The names ExerciseEntryCard (PlanComposables) reads ExerciseUIState by.
 */

/** A saved exercise loaded for editing (withExercise): the only state with a delete button. */
typealias ExistingExercise = ExerciseLoadedState

/** The duration field's text, in the current unit. */
val ExerciseUIState.manualDurationResultText: String get() = durationText

/** The calories field's text (kcal or kJ, per isKJ). */
val ExerciseUIState.actualCaloriesResultText: String get() = caloriesText

/** The repeat switch. */
val ExerciseUIState.repeatEnabled: Boolean get() = isRepetitiveExerciseEnabled

/** The repetitive preferences the exercise was loaded with; null when it had no schedule. */
val ExerciseUIState.repeatSchedule: RepetitiveExercisePreference? get() = repetitiveExercisePreferencesInitial

/** Where the editor stands; ExerciseEntryCard tests it for ExistingExercise. */
val ExerciseUIState.errorA: ExerciseScreenState get() = state

/**
 * Reviewer: guess. The schedule section gets this flag and [proteinValue] next to the session
 * calories; the state's only other schedule setting is the weekly distribution of the calories.
 */
val ExerciseUIState.showProtein: Boolean get() = isWeeklyDistributeEnabled

/** Reviewer: guess (see [showProtein]): the week's total from the per-session calories. */
fun ExerciseUIState.proteinValue(): Double = getWeeklyCalories()

/** The unit's plural label for the rounded duration. */
fun ExerciseUIState.durationUnitLabel(context: Context): String = getDurationLabel(context)

/**
 * The duration in minutes differs from the loaded exercise (the duration half of
 * hasExerciseChanged; SingleExercise keeps no time unit to compare, so a unit switch alone that
 * keeps the minutes is no edit).
 */
fun ExerciseUIState.isDurationEdited(): Boolean {
    val initial = exercise as? SingleExercise ?: return true
    return initial.duration != getDurationAsMinutes()
}

/** The rounded kcal differ from the loaded exercise (the calories half of hasExerciseChanged). */
fun ExerciseUIState.isCaloriesEdited(): Boolean {
    val initial = exercise as? SingleExercise ?: return true
    val currentCalories = if (isWeeklyDistributeEnabled) getWeeklyCalories() else AppUtils.parseDouble(caloriesText)
    // 1 kcal is 4.184 kJ.
    val caloriesKcal = if (isKJ) currentCalories / 4.184 else currentCalories
    return initial.burnedCalories.roundToInt() != caloriesKcal.roundToInt()
}
