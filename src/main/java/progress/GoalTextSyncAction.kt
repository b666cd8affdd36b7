/*
 * Writes a new steps-goal state to the view model in the shared reference, chosen by edit mode.
 * Outside edit mode it resets the goal to the six-thousand preset; otherwise it refills the text
 * field from the stored goal number. The reference is read on each run, so a view model set after
 * construction is still used.
 */
package progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.TypesSteps
import kotlin.jvm.internal.Ref
import app.nutrition.progress.ProgressTrackerViewModel

class GoalTextSyncAction(
    private val textFieldState: MutableState<StepsGoalUIState?>?,
    private val viewModelRef: Ref.ObjectRef<ProgressTrackerViewModel?>,
) {
    fun run() {
        // Only an explicit false reaches this branch; a null state, a null value or a null
        // isEditmode goes to the else branch.
        if (textFieldState?.value?.isEditmode == false) {
            val viewModel = viewModelRef.element
            // The selection is set to the preset text's length, so the cursor sits after the last
            // character and typing appends.
            viewModel?.updateStepsGoalState(
                textFieldState.value?.copy(
                    myGoal = TypesSteps.SIX_THOUSAND_STEPS,
                    valueOfGoal = TextFieldValue(
                        text = TypesSteps.SIX_THOUSAND_STEPS.stringValue,
                        selection = TextRange(TypesSteps.SIX_THOUSAND_STEPS.stringValue.length)
                    )
                )!!
            )
        } else {
            val viewModel = viewModelRef.element

            viewModel?.updateStepsGoalState(
                textFieldState?.value?.copy(
                    valueOfGoal = TextFieldValue(
                        text = textFieldState?.value?.goal?.toInt()?.toString() ?: "",
                        selection = TextRange(0)
                    )
                )!!
            )
        }
    }
}
