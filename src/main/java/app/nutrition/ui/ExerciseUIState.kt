/*
 * Keeps the exercise editor's form as an immutable value that is replaced by copies.
 * withSearchedExercise and withExercise fill it from a search result or a saved exercise, and the
 * text fields then hold what the user types. The getters and change checks parse those texts back
 * through AppUtils.parseDouble. Durations are shown in minutes or hours according to timeUnit, and
 * calories are shown in kJ when the metric preference asks for it.
 */
package app.nutrition.ui

import android.content.Context
import app.nutrition.ui.ExerciseScreenState as ScreenState
import app.ui.util.DurationUnit
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreference
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseSearchMenu
import java.time.DayOfWeek
import kotlin.math.roundToInt
import app.utils.AppUtils

/**
 * Immutable UI state for the exercise editor screen.
 */
data class ExerciseUIState(
    val state: ScreenState = ExerciseInitialState,
    val exercise: Exercise = Exercise.create(),
    val isKJ: Boolean = false,
    val repetitiveExercisePreferencesInitial: RepetitiveExercisePreference? = null,
    val durationText: String = "30",
    val durationUnit: DurationUnit = DurationUnit.MINUTES,
    /** Current shown calories per session (kcal or kJ depending on metric preference). */
    val caloriesText: String = "150",
    val baseCaloriesPerMinute: Double = 5.0,
    val isRepetitiveExerciseEnabled: Boolean = false,
    val selectedDays: Set<DayOfWeek> = setOf(DayOfWeek.MONDAY),
    val isWeeklyDistributeEnabled: Boolean = false,
    val isLoading: Boolean = false
) {

    /** Returns a new state with the searched exercise applied. */
    fun withSearchedExercise(
        exercise: ExerciseSearchMenu,
        user: User,
        context: android.content.Context
    ): ExerciseUIState {
        // The name is picked by the user's imperial-length flag and by whether the database
        // language is exactly "EN".
        val newExercise = SingleExercise.create(
            exerciseName = exercise.fetchNameByLanguageAndMetric(user.isImperialLength, user.databaseLanguage == "EN"),
            category = exercise.category,
            timeUnit = exercise.timeUnit,
            isStrengthTraining = exercise.isStrength,
            burnedCalories = exercise.burnedCalories,
            exerciseID = exercise.objectID,
            duration = exercise.duration,
            met = exercise.met
        )
        // A missing preferences or metricPreferences object counts as kcal.
        val isKJ = user.preferences?.metricPreferences?.isKj ?: false
        // A timeUnit of 1 means hours and any other value means minutes; 90 minutes shown in hours
        // is 1.5, which roundToInt writes as "2".
        val durationUnit = if (newExercise.timeUnit == 1) DurationUnit.HOURS else DurationUnit.MINUTES
        val durationInUnit = if (durationUnit == DurationUnit.HOURS)
            newExercise.duration / 60.0
        else
            newExercise.duration.toDouble()
        val durationText = durationInUnit.roundToInt().toString()

        // Zero or negative burnedCalories falls back to the user's 30-minute estimate. The
        // per-minute base always divides by 30, so 150 gives 5.0, and it stays in kcal while only
        // the shown text is converted.
        val caloriesPerSession = exercise.burnedCalories.takeIf { it > 0 }
            ?: user.calculateCaloriesPerSessionWithSelectedMetric(30.0, newExercise, context)

        return copy(
            state = ExerciseSelectedState,
            exercise = newExercise,
            isKJ = isKJ,
            durationText = durationText,
            durationUnit = durationUnit,
            caloriesText = caloriesPerSession.let {
                if (isKJ) AppUtils.kcalToKj(it) else it
            }.roundToInt().toString(),
            baseCaloriesPerMinute = caloriesPerSession / 30.0
        )
    }

    /** Returns a new state with the exercise and repetitive preferences applied. */
    fun withExercise(
        exercise: SingleExercise,
        repetitivePreferences: RepetitiveExercisePreference?,
        user: User,
        context: android.content.Context
    ): ExerciseUIState {
        val isKJ = user.preferences?.metricPreferences?.isKj ?: false
        val durationUnit = if (exercise.timeUnit == 1) DurationUnit.HOURS else DurationUnit.MINUTES
        val durationInUnit = if (durationUnit == DurationUnit.HOURS)
            exercise.duration / 60.0
        else
            exercise.duration.toDouble()

        // weekDay is shifted by one for DayOfWeek.of, so 0 is Monday and 6 is Sunday, and a value
        // outside 0 to 6 throws. No preferences gives Monday only, while an empty weekDays list
        // gives an empty set.
        val selectedDays = repetitivePreferences?.weekDays
            ?.map { DayOfWeek.of(it.weekDay + 1) }
            ?.toSet()
            ?: setOf(DayOfWeek.MONDAY)

        // With weekly distribution, a week of calories is spread over the chosen days: 100 kcal on
        // 3 days gives 233.33, shown as "233"; getWeeklyCalories reverses this.
        val caloriesPerSession = if (repetitivePreferences?.isWeeklyCalorieDistributionEnabled == true) {
            exercise.burnedCalories * 7 / selectedDays.size
        } else {
            exercise.burnedCalories.toDouble()
        }.let {
            if (isKJ) AppUtils.kcalToKj(it) else it
        }

        // Unlike withSearchedExercise, the base rate here always comes from the user's 30-minute
        // estimate and never from burnedCalories.
        val baseCaloriesPerMinute = user.calculateCaloriesPerSessionWithSelectedMetric(
            30.0,
            exercise,
            context
        ) / 30.0

        return copy(
            state = ExerciseLoadedState,
            exercise = exercise,
            repetitiveExercisePreferencesInitial = repetitivePreferences,
            isKJ = isKJ,
            durationText = durationInUnit.roundToInt().toString(),
            durationUnit = durationUnit,
            caloriesText = caloriesPerSession.roundToInt().toString(),
            baseCaloriesPerMinute = baseCaloriesPerMinute,
            selectedDays = selectedDays,
            isRepetitiveExerciseEnabled = repetitivePreferences != null,
            isWeeklyDistributeEnabled = repetitivePreferences?.isWeeklyCalorieDistributionEnabled ?: false
        )
    }

    /**
     * Reverses the weekly spread made in withExercise: "233" over 3 days gives 99.86.
     */
    fun getWeeklyCalories(): Double =
        AppUtils.parseDouble(caloriesText) * selectedDays.size / 7.0

    /**
     * The text "1.5" in hours gives 90 minutes.
     */
    fun getDurationAsMinutes(): Double {
        val value = AppUtils.parseDouble(durationText)
        return if (durationUnit == DurationUnit.HOURS) value * 60 else value
    }

    /**
     * Only the plural form depends on the value, which is rounded first, so "1.6" picks the form
     * for 2.
     */
    fun getDurationLabel(context: Context): String {
        val value = AppUtils.parseDouble(durationText).roundToInt()
        return if (durationUnit == DurationUnit.MINUTES)
            context.resources.getQuantityString(R.plurals.minutes, value)
        else
            context.resources.getQuantityString(R.plurals.hours, value)
    }

    /**
     * Throws if exercise is not a SingleExercise. kJ goes back to kcal by dividing by 4.184, and
     * calories are compared after rounding, so 628 kJ reads as 150.1 and matches a stored 150;
     * duration is compared exactly in minutes.
     */
    fun hasExerciseChanged(): Boolean {
        val initial = exercise as SingleExercise
        val currentCalories = if (isWeeklyDistributeEnabled)
            getWeeklyCalories()
        else
            AppUtils.parseDouble(caloriesText)
        val caloriesKcal = if (isKJ) currentCalories / 4.184 else currentCalories
        return initial.duration != getDurationAsMinutes() ||
            initial.timeUnit != durationUnit.value ||
            initial.burnedCalories.roundToInt() != caloriesKcal.roundToInt()
    }

    /**
     * Returns false whenever no initial preferences were loaded; otherwise a change in the
     * distribution flag or in the set of days counts as a change, and day order does not.
     */
    fun hasRepetitiveExerciseChangedValue(): Boolean {
        val initial = repetitiveExercisePreferencesInitial ?: return false
        if (initial.isWeeklyCalorieDistributionEnabled == isWeeklyDistributeEnabled) {
            val initialDays = initial.weekDays.map { DayOfWeek.of(it.weekDay + 1) }.toSet()
            if (initialDays == selectedDays) return false
        }
        return true
    }
}
