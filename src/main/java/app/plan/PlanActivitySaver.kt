/*
 * Saves the exercise being edited on the plan screen, picking how to store it from the action
 * type. The options are a one-off entry in the current daily record, an in-place update, a
 * regenerated entry, or a repetitive preference spread over the selected weekdays. The user and a
 * single UI state snapshot are read first, and applyUnits turns the entered text into exercise
 * values. The view model's deleters, updaters and repositories then store the result, a positive
 * message is shown, and planActivitySaved is logged when the origin is the plan.
 */
package app.plan

import android.os.Bundle
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreference
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreferenceWeekDay
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import app.nutrition.ui.ExerciseUiState
import app.coach.PlanOrigin
import app.flow.AddAction
import app.flow.DeleteAction
import app.flow.EditAction
import app.flow.GenerateAction
import app.flow.RepeatWeeklyAction
import app.support.MessageType
import kotlinx.coroutines.flow.update
import java.util.Date
import java.util.UUID
import app.weight.data.DateUtils
import app.utils.AppUtils

/**
 * isSaving is set first. Any return before the end also calls finishActivitySave, so it is
 * always cleared.
 */
internal suspend fun PlanActivitySaver(viewModel: PlanViewModel, action: Any) {
    viewModel._state.update { it.copy(isSaving = true) }
    // Every later step uses this one snapshot, so state changes made while the suspending calls
    // run are not seen.
    val ui = viewModel.state.value
    val user = viewModel.user.value ?: run { viewModel.finishActivitySave(); return }
    val exercise = ui.exercise as? SingleExercise ?: run { viewModel.finishActivitySave(); return }

    // A user with null preferences counts as not using kJ. This flag is what applyUnits uses to
    // decide whether to convert calories.
    val isMetrics = user.preferences?.metricPreferences?.isKj == true
    val repetitive = ui.repetitive

    when (action) {
        is RepeatWeeklyAction -> {
            // Needs an existing repetitive preference. It deletes that preference and stores the
            // exercise as a single entry instead. The message is shown only when a record ID
            // exists, because saveExerciseToRecord saves nothing without one.
            val rep = repetitive ?: run { viewModel.finishActivitySave(); return }
            viewModel.repetitivePreferenceDeleter.delete(rep)
            saveExerciseToRecord(viewModel, user, exercise, ui, isMetrics)
            if (viewModel.dailyRecordState.value?.dailyRecordID != null)
                viewModel.messageStateHolder.show(viewModel.appContext.getString(2132018543), MessageType.POSITIVE)
        }
        is EditAction -> {
            // Keeps the exercise's own preference UID and updates the entry in place for
            // viewModel.date.
            val updated = ui.applyUnits(exercise, isMetrics, exercise.repetitiveExercisePreferenceUID)
            viewModel.exerciseUpdater.update(user, updated, viewModel.date.value)
            viewModel.messageStateHolder.show(viewModel.appContext.getString(2132018543), MessageType.POSITIVE)
        }
        is GenerateAction -> {
            // Uses the UI's repetitive UID first and falls back to the exercise's UID. The old
            // entry is deleted for date.value before the new one is recorded for selectedDate.
            val uid = repetitive?.uid ?: exercise.repetitiveExercisePreferenceUID
            val updated = ui.applyUnits(exercise, isMetrics, uid)
            viewModel.exerciseDeleter.delete(viewModel.date.value, listOf(exercise))
            viewModel.exerciseRepository.recordExercise(user, updated, viewModel.selectedDate.value.date)
            viewModel.messageStateHolder.show(viewModel.appContext.getString(2132018543), MessageType.POSITIVE)
        }
        is DeleteAction, is AddAction -> {
            // With both flags off, the action becomes a one-off entry in the daily record.
            // Otherwise a repetitive preference is built.
            if (!ui.isKJ && !ui.isWeeklyDistributeEnabled) {
                saveExerciseToRecord(viewModel, user, exercise, ui, isMetrics)
                if (viewModel.dailyRecordState.value?.dailyRecordID != null)
                    viewModel.messageStateHolder.show(viewModel.appContext.getString(2132018542), MessageType.POSITIVE)
            } else {
                // DeleteAction reuses the existing preference UID so the update replaces it.
                // AddAction always gets a fresh UID. The exercise then gets its own separate
                // random UID.
                val uid = if (action is DeleteAction) {
                    repetitive?.uid ?: UUID.randomUUID().toString()
                } else {
                    UUID.randomUUID().toString()
                }
                val applied = ui.applyUnits(exercise, isMetrics, uid).copy(
                    uid = UUID.randomUUID().toString(),
                    registrationDate = DateUtils.localToUtc(Date()),
                )
                // Calories stored for each selected weekday, converted when the user's preferences use kJ
                val calories = if (ui.isKJ) {
                    val perDay = ui.caloriesPerDay()
                    if (isMetrics) com.facebook.appevents.j_2.K(perDay) else perDay
                } else {
                    val entered = AppUtils.parseDouble(ui.caloriesText)
                    if (isMetrics) com.facebook.appevents.j_2.K(entered) else entered
                }
                // Each selected day gets the same calories, with its value shifted to start at
                // zero, so a day whose value is 1 is stored as 0.
                val collection = ui.selectedDays.map { RepetitiveExercisePreferenceWeekDay(it.value - 1, calories) }
                val time = DateUtils.localToUtc(Date()).time
                val preference = RepetitiveExercisePreference.create(uid, collection, applied, ui.isKJ, time)
                // Only a DeleteAction with an existing preference updates it. In every other case
                // the single exercise is deleted for date.value and the new preference is saved.
                if (action is DeleteAction && repetitive != null) {
                    viewModel.repetitivePreferenceUpdater.update(preference)
                } else {
                    viewModel.exerciseDeleter.delete(viewModel.date.value, listOf(exercise))
                    viewModel.preferenceRepository.save(listOf(preference), false)
                }
                viewModel.messageStateHolder.show(viewModel.appContext.getString(2132018542), MessageType.POSITIVE)
            }
        }
        else -> {
            saveExerciseToRecord(viewModel, user, exercise, ui, isMetrics)
            if (viewModel.dailyRecordState.value?.dailyRecordID != null)
                viewModel.messageStateHolder.show(viewModel.appContext.getString(2132018542), MessageType.POSITIVE)
        }
    }

    // distributeCaloriesEnabled is true only when weekly distribution and isKJ are both on.
    if (ui.origin is PlanOrigin) {
        val a = viewModel.analytics
        val repeatWeekly = ui.isWeeklyDistributeEnabled
        val distributeKj = repeatWeekly && ui.isKJ
        val bundle = Bundle()
        bundle.putBoolean("repeatWeekly", repeatWeekly)
        bundle.putBoolean("distributeCaloriesEnabled", distributeKj)
        Log.d("LogEvent", "======== logevent planActivitySaved " + bundle + " =======")
        a.tracker.logEvent(bundle, "planActivitySaved")
    }
    viewModel.finishActivitySave()
}

/**
 * An omitted existingUid sets the preference UID to null, so entries from saveExerciseToRecord are
 * stored without a link to a preference.
 */
private fun ExerciseUiState.applyUnits(exercise: SingleExercise, isKJ: Boolean, existingUid: String? = null): SingleExercise {
    val calories = AppUtils.parseDouble(caloriesText)
    return exercise.copy(
        caloriesPerMinute = if (isKJ) com.facebook.appevents.j_2.K(calories as Double?) else calories,
        duration = durationInMinutes(),
        intensity = intensity.id,
        repetitiveExercisePreferenceUID = existingUid,
    )
}

/**
 * Gives the entry a fresh UID, the current record ID and a UTC registration time, then records it
 * for the selected date.
 */
private suspend fun saveExerciseToRecord(viewModel: PlanViewModel, user: User, exercise: SingleExercise, ui: ExerciseUiState, isKJ: Boolean) {
    // Without a daily record or its ID nothing is saved, and the callers show no success message.
    val dailyRecord = viewModel.dailyRecordState.value ?: return
    val recordId = dailyRecord.dailyRecordID ?: return
    val withRecord = ui.applyUnits(exercise, isKJ).copy(
        uid = UUID.randomUUID().toString(),
        dailyRecordID = recordId,
        registrationDate = DateUtils.localToUtc(Date()),
    )
    val d = viewModel.selectedDate.value.date
    viewModel.exerciseRepository.recordExercise(user, withRecord, d)
}
