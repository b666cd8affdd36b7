/*
 * Shows or hides a Material 3 bottom sheet to match the selector's visibility; run suspends until
 * the sheet animation finishes.
 */
package app.ui.compose2

import androidx.compose.material3.SheetState

internal class ScrollToTopOnChange(
    private val nutrientSelectorState: NutrientSelectorState,
    private val sheetState: SheetState
) {
    suspend fun run() {
        if (this.nutrientSelectorState.isVisible) {
            this.sheetState.show()
        } else {
            this.sheetState.hide()
        }
    }
}
