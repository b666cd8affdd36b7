/*
 * Syncs an exercise against the current daily record, then refreshes it; with no record, nothing
 * happens.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise

suspend fun PlanViewModel.syncExerciseRecord(exercise: SyncExercise, forceSync: Boolean) {
    val record = userStateFlow.value.dailyRecord ?: return
    exerciseSync.sync(record, exercise)
    refreshDailyRecordAndAwait(forceSync)
}
