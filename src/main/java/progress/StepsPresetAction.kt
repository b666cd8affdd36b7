/*
 * Applies one of three step presets chosen by index. It first rewrites the shared text field with
 * the preset's text and puts the cursor at its end. It then reports, through onChange, a copy of
 * the given state carrying that preset and the new field value.
 */
package progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.TypesSteps

class StepsPresetAction(
    private val index: Int,
    private val onChange: (StepsGoalUIState?) -> Unit,
    private val state: StepsGoalUIState?,
    private val textFieldState: MutableState<TextFieldValue?>,
) {
    operator fun invoke() {
        // Index 0 picks three thousand and 1 picks six thousand; every other value, such as 2, -1
        // or 7, falls to ten thousand.
        when (index) {
            0 -> {
                // The assignment must come first because the state copy below reads
                // textFieldState.value and so gets the new text. A null field stays null and is
                // passed on as null.
                textFieldState.value = textFieldState.value?.copy(
                    text = TypesSteps.THREE_THOUSAND_STEPS.stringValue,
                    selection = TextRange(TypesSteps.THREE_THOUSAND_STEPS.stringValue.length)
                )
                // A null state makes onChange receive null instead of a new state.
                onChange.invoke(
                    state?.copy(
                        myGoal = TypesSteps.THREE_THOUSAND_STEPS,
                        valueOfGoal = textFieldState.value,
                    )
                )
            }

            1 -> {
                textFieldState.value = textFieldState.value?.copy(
                    text = TypesSteps.SIX_THOUSAND_STEPS.stringValue,
                    selection = TextRange(TypesSteps.SIX_THOUSAND_STEPS.stringValue.length)
                )
                onChange.invoke(
                    state?.copy(
                        myGoal = TypesSteps.SIX_THOUSAND_STEPS,
                        valueOfGoal = textFieldState.value,
                    )
                )
            }
            else -> {
                // The same two steps as the other branches, here with the ten-thousand preset.
                textFieldState.value = textFieldState.value?.copy(
                    text = TypesSteps.TEN_THOUSAND_STEPS.stringValue,
                    selection = TextRange(TypesSteps.TEN_THOUSAND_STEPS.stringValue.length)
                )
                onChange.invoke(
                    state?.copy(
                        myGoal = TypesSteps.TEN_THOUSAND_STEPS,
                        valueOfGoal = textFieldState.value
                    )
                )
            }

        }
    }
}
