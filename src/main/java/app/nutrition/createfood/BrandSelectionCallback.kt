/*
 * Builds the lambdas run when an item is picked from the brand dropdown. Each one copies the state
 * captured when the lambda was built, closes the dropdown, enables brand search, and hands the
 * result to onStateChange. It then starts a coroutine that clears focus after a delay. The first
 * variant also logs the item and stores its text as brand, while the simple variant keeps the
 * existing brand.
 */
package app.nutrition.createfood

import android.util.Log
import androidx.compose.ui.focus.FocusManager
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callback for brand dropdown selection.
 */
internal fun BrandSelectionCallback(
    textFieldState: CreateFoodUIState,
    onStateChange: (CreateFoodUIState) -> Unit,
    coroutineScope: CoroutineScope,
    focusManager: FocusManager
): (DropDownItem) -> Unit = {
    Log.d("CreateFood", "Selected brand: ${it.text}")
    onStateChange(textFieldState.copy(
        brand = it.text,
        isBrandDropdownExpanded = false,
        brandSearchEnabled = true
    ))
    coroutineScope.launch {
        // The focus reset is launched, not awaited, so the callback returns before focus is
        // cleared.
        focusResetAfterBrand(focusManager)
    }
}

/**
 * Simplified callback for brand selection.
 */
internal fun BrandSelectionCallbackSimple(
    textFieldState: CreateFoodUIState,
    onStateChange: (CreateFoodUIState) -> Unit,
    coroutineScope: CoroutineScope,
    focusManager: FocusManager
): (DropDownItem) -> Unit = {
    onStateChange(textFieldState.copy(
        isBrandDropdownExpanded = false,
        brandSearchEnabled = true
    ))
    coroutineScope.launch {
        // The focus reset is the same delayed clear, but goes through focusResetAfterSelect.
        focusResetAfterSelect(focusManager)
    }
}
