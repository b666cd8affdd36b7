/*
 * Handles each edit of one macro field by forwarding the raw text, then either reporting a numeric
 * change or refreshing state. Non-blank text goes to onMacroInput, tagged for its field. With
 * syncEnabled, text that parses as a Double raises the editing flag and sends a MacroChange that
 * pairs the label's computed value with the new one. Otherwise a copy of foodState goes to
 * onStateUpdate, and a field-specific coroutine is launched on the main dispatcher with the field
 * text read from foodState at the start of the call.
 */
package app.food.screen

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.utils.AppUtils

/**
 * kind picks the field: 0 is calories, 1 protein, 2 carbs, and any other value fats.
 */
class MacroTextWatcher(
    private val foodState: FoodUiState,
    private val onMacroInput: (Any?) -> Unit,
    private val syncEnabled: Boolean,
    private val onStateUpdate: (Any?) -> Unit,
    private val onEditingFlag: (Any?) -> Unit,
    private val onMacroChanged: (Any?) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(raw: Any?) {
        // The argument must be a String; anything else throws ClassCastException before any
        // callback runs.
        val newValue = raw as String
        when (kind) {
            0 -> {
                val text = foodState.kcalMacroText
                val kcal = newValue.toDoubleOrNull()
                Log.d("MacroViewDashboard", "kcal newValue -> $newValue")
                // Only blank input is skipped here, so unparsable text such as "abc" is still
                // forwarded.
                if (newValue.trim().isNotEmpty()) {
                    onMacroInput(MacroTextInput("TAG_CALORIES", newValue))
                }
                if (syncEnabled) {
                    // Under sync, text that does not parse sends neither the editing flag nor a
                    // change.
                    if (kcal != null) {
                        onEditingFlag(true)
                        // When isKJ is set, the computed kcal value is converted with
                        // AppUtils.kcalToKj so the base is in kJ.
                        val calories = if (foodState.isKJ) {
                            foodState.nutritionalLabelCalculated?.let { AppUtils.kcalToKj(it.calories) }
                        } else {
                            foodState.nutritionalLabelCalculated?.calories
                        }
                        // A missing computed label falls back to a base of 1.0; for example, no
                        // label and input "250" gives MacroChange(1.0, 250.0, "TAG_CALORIES").
                        onMacroChanged(MacroChange(calories ?: 1.0, kcal, "TAG_CALORIES"))
                    }
                } else {
                    val currentState = foodState.copy()
                    onStateUpdate(currentState)
                    // Without sync, the state copy and this launch happen even for blank or
                    // unparsable input, and each edit creates a new scope that nothing here
                    // cancels.
                    CoroutineScope(Dispatchers.Main).launch {
                        caloriesEventCoroutine(onMacroInput, text, onStateUpdate, foodState)
                    }
                }
            }
            1 -> {
                val text = foodState.protMacroText
                val prot = newValue.toDoubleOrNull()
                Log.d("MacroViewDashboard", "protein newValue -> $newValue")
                if (newValue.trim().isNotEmpty()) {
                    onMacroInput(MacroTextInput("TAG_PROTEINS", newValue))
                }
                if (syncEnabled) {
                    if (prot != null) {
                        onEditingFlag(true)
                        // Protein, carbs and fats follow the calorie flow without unit conversion;
                        // for example, label proteins 20.0 and input "12.5" send MacroChange(20.0,
                        // 12.5, "TAG_PROTEINS").
                        onMacroChanged(MacroChange(foodState.nutritionalLabelCalculated?.proteins ?: 1.0, prot, "TAG_PROTEINS"))
                    }
                } else {
                    val currentState = foodState.copy()
                    onStateUpdate(currentState)
                    CoroutineScope(Dispatchers.Main).launch {
                        proteinsEventCoroutine(onMacroInput, text, onStateUpdate, foodState)
                    }
                }
            }
            2 -> {
                val text = foodState.carbsMacroText
                val carbsFiber = newValue.toDoubleOrNull()
                Log.d("MacroViewDashboard", "carbs newValue -> $newValue")
                if (newValue.trim().isNotEmpty()) {
                    onMacroInput(MacroTextInput("TAG_CARBS", newValue))
                }
                if (syncEnabled) {
                    if (carbsFiber != null) {
                        onEditingFlag(true)
                        onMacroChanged(MacroChange(foodState.nutritionalLabelCalculated?.carbs ?: 1.0, carbsFiber, "TAG_CARBS"))
                    }
                } else {
                    val currentState = foodState.copy()
                    onStateUpdate(currentState)
                    CoroutineScope(Dispatchers.Main).launch {
                        carbsEventCoroutine(onMacroInput, text, onStateUpdate, foodState)
                    }
                }
            }
            else -> {
                val text = foodState.fatsMacroText
                val fats = newValue.toDoubleOrNull()
                Log.d("MacroViewDashboard", "fats newValue -> $newValue")
                if (newValue.trim().isNotEmpty()) {
                    onMacroInput(MacroTextInput("TAG_FATS", newValue))
                }
                if (syncEnabled) {
                    if (fats != null) {
                        onEditingFlag(true)
                        onMacroChanged(MacroChange(foodState.nutritionalLabelCalculated?.fats ?: 1.0, fats, "TAG_FATS"))
                    }
                } else {
                    val currentState = foodState.copy()
                    onStateUpdate(currentState)
                    CoroutineScope(Dispatchers.Main).launch {
                        fatsEventCoroutine(onMacroInput, text, onStateUpdate, foodState)
                    }
                }
            }
        }
    }
}
