/*
 * Shows one of two sheet layouts, chosen by changed. A value of 0 gives SheetScreens.Content with
 * a RecipeDetailViewModel built with mode 1, and any other value gives AlternateContent with mode
 * 2.
 */
package app.callbacks5

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import paywall.FamilyPlanSheetAction
import screens.SheetScreens

class BottomSheetContentLambda(private val body: FamilyPlanSheetAction, private val changed: Int) {
    @Composable
    operator fun invoke(code: Any?) {
        when (changed) {
            0 -> {
                // remember keyed on body keeps one action object across recompositions and builds
                // a new one only when body changes.
                val action = remember(body) { RecipeDetailViewModel(body, 1) }
                SheetScreens.Content(null, action)
            }
            else -> {
                val action = remember(body) { RecipeDetailViewModel(body, 2) }
                SheetScreens.AlternateContent(null, action)
            }
        }
    }
}
