package app.ui.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Reports the chosen unit first, then hides the sheet and only afterwards dismisses it.
@OptIn(ExperimentalMaterial3Api::class)
internal fun SheetCoroutine(
    scope: CoroutineScope,
    sheetState: SheetState,
    selectedWeightUnit: String?,
    onWeightUnitSelected: (String?) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // hide() suspends until the sheet has finished animating away, so onDismissRequest never
    // removes the sheet mid-animation; cancellation skips it.
    scope.launch {
        onWeightUnitSelected(selectedWeightUnit)
        sheetState.hide()
        onDismissRequest()
    }
}
