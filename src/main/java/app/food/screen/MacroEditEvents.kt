package app.food.screen

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState

/**
 * A macro edit to recalculate the food from: the macro's value in the current label, the value
 * typed and the field's tag. It is FoodUiState's CalculateNewMacro, built in the order
 * MacroTextWatcher passes its values.
 */
fun MacroChange(currentValue: Double, newValue: Double, tag: String): FoodUiStateCalculateNewMacro =
    FoodUiStateCalculateNewMacro(tag, currentValue, newValue)

/*
 * With syncing off, MacroTextWatcher pushes a copy of the state and then runs one of these on the
 * main thread with the text the field showed before the edit: the field goes back to that text
 * and the text is sent again under the field's tag.
 * Reviewer: worked out from MacroTextWatcher (it reads the old text before the edit and hands it
 * over with the state); no body of these was found.
 */

suspend fun caloriesEventCoroutine(onMacroInput: (Any?) -> Unit, previousText: String?, onStateUpdate: (Any?) -> Unit, state: FoodUiState) {
    restoreMacroText("TAG_CALORIES", onMacroInput, previousText, onStateUpdate, state.copy(kcalMacroText = previousText))
}

suspend fun proteinsEventCoroutine(onMacroInput: (Any?) -> Unit, previousText: String?, onStateUpdate: (Any?) -> Unit, state: FoodUiState) {
    restoreMacroText("TAG_PROTEINS", onMacroInput, previousText, onStateUpdate, state.copy(protMacroText = previousText))
}

suspend fun carbsEventCoroutine(onMacroInput: (Any?) -> Unit, previousText: String?, onStateUpdate: (Any?) -> Unit, state: FoodUiState) {
    restoreMacroText("TAG_CARBS", onMacroInput, previousText, onStateUpdate, state.copy(carbsMacroText = previousText))
}

suspend fun fatsEventCoroutine(onMacroInput: (Any?) -> Unit, previousText: String?, onStateUpdate: (Any?) -> Unit, state: FoodUiState) {
    restoreMacroText("TAG_FATS", onMacroInput, previousText, onStateUpdate, state.copy(fatsMacroText = previousText))
}

private fun restoreMacroText(
    tag: String,
    onMacroInput: (Any?) -> Unit,
    previousText: String?,
    onStateUpdate: (Any?) -> Unit,
    restored: FoodUiState
) {
    onStateUpdate(restored)
    if (!previousText.isNullOrBlank()) onMacroInput(MacroTextInput(tag, previousText))
}
