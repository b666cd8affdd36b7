/*
 * Applies a typed burned-calorie value to an exercise through the use case, then forces a daily
 * record refresh.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise

suspend fun PlanViewModel.applyBurnedCalories(
    caloriesText: String,
    isKilojoules: Boolean,
    exercise: SyncExercise
) {
    // Non-numeric text returns with no change; 418.4 kJ gives 100 kcal.
    val raw = caloriesText.toDoubleOrNull() ?: return
    // kJ to kcal
    val kcalBurned = if (isKilojoules) raw / 4.184 else raw

    val record = userStateFlow.value.dailyRecord ?: return
    val updated = exercise.copy(overrideBurnedCalories = kcalBurned)

    burnedCaloriesUseCase.apply(
        previousCalories = exercise.overrideBurnedCalories,
        updatedExercise = updated,
        dailyRecord = record
    )

    refreshDailyRecordAndAwait(true)
}
