/*
 * Detects unsaved edits on the macro screen. Each call compares the current text of the nine macro
 * text-field states, and the selected distribution string, with the initial strings captured at
 * construction. Because it is a plain Function0<Boolean>, it can be passed wherever a no-argument
 * Boolean lambda is expected and re-evaluated at any time. It holds nothing beyond the references
 * it was given.
 */
package activitylevel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/*
 * MacroChangeCheck – predicate (Function0<Boolean>) telling whether any macro
 * field or the selected macro distribution differs from its initial value.
 *
 * Compares, in order: protein value, protein pct, protein cal, carbs value,
 * carbs pct, carbs cal, fats value, fats pct, fats cal and
 * macroDistributionSelected.
 */
class MacroChangeCheck(
    val initialProteinValueText: String,
    val initialProteinPercentageText: String,
    val initialProteinCaloriesText: String,
    val initialCarbsValueText: String,
    val initialCarbsPercentageText: String,
    val initialCarbsCaloriesText: String,
    val initialFatsValueText: String,
    val initialFatsPercentageText: String,
    val initialFatsCaloriesText: String,
    val initialMacroDistributionSelected: String,
    val proteinValueState: MutableState<TextFieldValue>,
    val proteinPercentageState: MutableState<TextFieldValue>,
    val proteinCaloriesState: MutableState<TextFieldValue>,
    val carbsValueState: MutableState<TextFieldValue>,
    val carbsPercentageState: MutableState<TextFieldValue>,
    val carbsCaloriesState: MutableState<TextFieldValue>,
    val fatsValueState: MutableState<TextFieldValue>,
    val fatsPercentageState: MutableState<TextFieldValue>,
    val fatsCaloriesState: MutableState<TextFieldValue>,
    val macroDistributionSelectedState: MutableState<String>
) : Function0<Boolean> {
    /**
     * The states are read afresh on each call, so the result follows later edits. Only the text is
     * compared, so moving the caret or selection does not count as a change.
     */
    override fun invoke(): Boolean {
        // The || chain stops at the first difference. An exact string match is needed, so "150 g"
        // against "150g" counts as changed.
        return proteinValueState.value.text != initialProteinValueText ||
                        proteinPercentageState.value.text != initialProteinPercentageText ||
                        proteinCaloriesState.value.text != initialProteinCaloriesText ||
                        carbsValueState.value.text != initialCarbsValueText ||
                        carbsPercentageState.value.text != initialCarbsPercentageText ||
                        carbsCaloriesState.value.text != initialCarbsCaloriesText ||
                        fatsValueState.value.text != initialFatsValueText ||
                        fatsPercentageState.value.text != initialFatsPercentageText ||
                        fatsCaloriesState.value.text != initialFatsCaloriesText ||
                        macroDistributionSelectedState.value != initialMacroDistributionSelected
    }
}
