/*
 * Validates the weight typed into the weight UI state and then saves it, or deletes the registered
 * weight when the text yields no number. The value derived from weightText selects one of three
 * paths. A null value deletes the existing weight, dismisses the sheet and runs onSaved. A value
 * outside the range only sets showRangeError. A valid value builds a Weight, either from a copy of
 * the existing model or as a new one, then dismisses the sheet and saves the Weight on the IO
 * dispatcher with onSaved as the completion. The save path needs a non-null date and a User in
 * userState.
 */
package ui

import K1.Q0_2
import K1.m0_2
import androidx.lifecycle.viewModelScope
import callback.ScopedCallback
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import kotlin.jvm.internal.Ref
import progress.DeleteWeightTask
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import progress.SaveWeightTask
import java.util.Date
import app.weight.data.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch
import weight.WeightUiState

class SaveWeightAction(
    val weightState: MutableState<WeightUiState?>?,
    val minWeight: Double,
    val maxWeight: Double,
    val viewModelRef: Ref.ObjectRef<ProgressViewModel?>,
    val date: Date?,
    val userState: MutableState<User?>?,
    val dismissHandler: Q0_2?,
    val savingState: MutableState<Boolean>,
    val coroutineScope: CoroutineScope,
    val onSaved: () -> Unit
) : () -> Unit {

    /**
     * Returns without doing anything if weightState, its value or weightText is null.
     */
    override fun invoke() {
        val state = weightState ?: return
        val uiState = state.value ?: return
        val weightText = uiState.weightText ?: return

        // weightRegistered is the number derived from weightText; a null result selects the delete
        // path.
        val weightRegistered = am.v_2.S0(d4.b_2.O(weightText))

        if (weightRegistered == null) {
            // Empty or unreadable input removes the registered weight
            savingState.value = false
            // With no existing weight there is nothing to delete, so the method returns without
            // dismissing or calling onSaved.
            val oldWeightModel = state.value!!.weight ?: return
            val oldWeight = oldWeightModel.toWeight() ?: return
            val viewModel = viewModelRef.element!!
            // The delete runs on the IO dispatcher in the view model's own scope rather than in
            // coroutineScope.
            viewModel.viewModelScope.launch(Dispatchers.IO, block = DeleteWeightTask(null, oldWeight, viewModel))
            if (dismissHandler != null) {
                (dismissHandler as m0_2).a()
            }
            // onSaved is scheduled right after the delete is launched; launch does not wait for
            // the delete to finish.
            coroutineScope.launch(block = OnSavedTask(onSaved, null))

        } else if (weightRegistered <= 0.0 || weightRegistered < minWeight || weightRegistered > maxWeight) {

            // Zero and negative values show the error, and the bounds are inclusive. With a range
            // of 20 to 300, 0 and 15 show the error, while 300 goes on to save. savingState is left
            // unchanged here.
            val viewModel = viewModelRef.element
            if (viewModel != null) {
                viewModel.updateWeightUiState(viewModel.weightUiState.value.copy(showRangeError = true))
            }

        } else {

            val current = state.value

            // When a weight model already exists, the copy keeps its other fields and replaces the
            // ID, value, registration date and source.
            val weight = current?.weight?.let { oldWeightModel ->

                val newWeight = WeightModel.generateWeightID(date!!, (userState!!.value!! as User).userID)
                // fetchRegistrationDateInThePast gives the registration date from the selected
                // date, and that date is then converted from local time to UTC.
                val registrationDate = DateUtils.localToUtc(WeightModel.fetchRegistrationDateInThePast(date))
                val latest = state.value
                // The source is "draleto" unless the latest state came from Health Connect or has
                // become null.
                val source = if (latest != null && !latest.fromHealthConnect) "draleto" else "healthConnect"

                oldWeightModel.copy(
                    weightID = newWeight,
                    weight = weightRegistered,
                    registrationDate = registrationDate,
                    source = source
                ).toWeight()

            } ?: run {

                // Same ID and date derivation as in the copy branch, used when no weight model
                // exists yet.
                val newWeight = WeightModel.generateWeightID(date!!, (userState!!.value!! as User).userID)
                val registrationDate = DateUtils.localToUtc(WeightModel.fetchRegistrationDateInThePast(date))

                // A fresh weight starts with an empty tag list and source "draleto".
                Weight(newWeight, weightRegistered, registrationDate, ArrayList<String>(), "draleto")
            }

            // savingState is cleared before the save runs, because SaveWeightTask is only launched
            // below and completes later.
            savingState.value = false

            if (dismissHandler != null) {
                (dismissHandler as m0_2).a()
            }

            val viewModel = viewModelRef.element
            if (viewModel != null) {
                // onSaved is reached only through this callback, so if the view model is null the
                // sheet is dismissed but nothing is saved and onSaved does not run.
                val callback = ScopedCallback(coroutineScope, onSaved, 2)
                viewModel.viewModelScope.launch(Dispatchers.IO, block = SaveWeightTask(viewModel, weight, callback, null))
            }
        }
    }
}
