package app.nutrition.ui

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreference
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreferenceWeekDay
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import java.time.DayOfWeek.MONDAY
import java.time.DayOfWeek.WEDNESDAY
import java.time.DayOfWeek.FRIDAY
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import app.ui.util.DurationUnit

/** Exercise editor bookkeeping: weekly calorie split, duration units, kJ entry, what counts as a change. */
class ExerciseUIStateTest {
    private fun exercise(minutes: Double, kcal: Double, timeUnit: Int = 0) =
        SingleExercise.create("Run", "cardio", timeUnit, false, kcal, "id", minutes, 8.0)

    private val run30 = exercise(30.0, 150.0)

    @Test fun weeklyCaloriesUndoThePerSessionSplit() {
        val state = ExerciseUIState(caloriesText = "350", selectedDays = setOf(MONDAY, WEDNESDAY))
        assertEquals(100.0, state.getWeeklyCalories(), 1e-9)
    }

    @Test fun hoursAreCountedAsMinutes() {
        val state = ExerciseUIState(durationText = "1.5", durationUnit = DurationUnit.HOURS)
        assertEquals(90.0, state.getDurationAsMinutes(), 1e-9)
    }

    @Test fun kilojoulesAreComparedAsRoundedKcal() {
        // 150 kcal = 627.6 kJ; 628 kJ is still 150 kcal, 650 kJ is 155 kcal.
        assertFalse(ExerciseUIState(exercise = run30, isKJ = true, caloriesText = "628").hasExerciseChanged())
        assertTrue(ExerciseUIState(exercise = run30, isKJ = true, caloriesText = "650").hasExerciseChanged())
    }

    @Test fun weeklySplitSessionIsComparedAsTheWeeklyTotal() {
        // 350 a session on 3 days of 7 is 150 a week: the stored total, so nothing changed.
        val state = ExerciseUIState(exercise = run30, caloriesText = "350",
            selectedDays = setOf(MONDAY, WEDNESDAY, FRIDAY), isWeeklyDistributeEnabled = true)
        assertFalse(state.hasExerciseChanged())
    }

    @Test fun durationIsComparedInMinutesWhateverTheUnit() {
        val hourRun = exercise(60.0, 150.0, timeUnit = 1)
        assertFalse(ExerciseUIState(exercise = hourRun, durationText = "1", durationUnit = DurationUnit.HOURS).hasExerciseChanged())
        assertTrue(ExerciseUIState(exercise = run30, durationText = "1", durationUnit = DurationUnit.HOURS).hasExerciseChanged())
    }

    private fun repeat(days: List<Int>, weekly: Boolean) = RepetitiveExercisePreference(
        "r", days.map { RepetitiveExercisePreferenceWeekDay(it, 150.0) }, run30, weekly, 0L)

    @Test fun repetitionChangesOnlyWithOtherDaysOrDistribution() {
        assertFalse(ExerciseUIState(selectedDays = setOf(FRIDAY)).hasRepetitiveExerciseChangedValue())
        val initial = repeat(listOf(2, 0, 0), weekly = false) // Wednesday, Monday, Monday again
        val same = ExerciseUIState(repetitiveExercisePreferencesInitial = initial, selectedDays = setOf(MONDAY, WEDNESDAY))
        assertFalse(same.hasRepetitiveExerciseChangedValue())
        assertTrue(same.copy(selectedDays = setOf(MONDAY)).hasRepetitiveExerciseChangedValue())
        assertTrue(same.copy(isWeeklyDistributeEnabled = true).hasRepetitiveExerciseChangedValue())
    }
}
