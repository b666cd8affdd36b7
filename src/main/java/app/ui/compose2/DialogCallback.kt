/*
 * Wraps one of several composable screens behind a single invoke, so a caller can keep the choice
 * as an object; kind picks the screen, and both stored callbacks are passed to it unchanged.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import app.nutrition.createfood.showRalveVelScreen
import app.ui.util.NutrientsScreen
import app.ui.screens.showTopBar
import progress.photo.progressScreen

class DialogCallback(
    private val onDismiss: () -> Unit,
    private val onChangeTextSize: (Int) -> Unit,
    index: Int,
    private val kind: Int,
) {
    /**
     * Fixes kind at 4, so objects built this way always show NutrientsScreen; the text-size
     * callback comes first here but second in the primary constructor.
     */
    constructor(onChangeTextSize: (Int) -> Unit, onDismiss: () -> Unit, index: Int) : this(
        onDismiss,
        onChangeTextSize,
        index,
        4,
    )

    @Composable
    operator fun invoke() {
        // Kinds 2 and 3 show the same screen, and any value outside 0 to 4 shows the top bar.
        when (kind) {
            0 -> PlanExportUi.showTextSizeDialog(onDismiss, onChangeTextSize)
            1 -> progressScreen(onDismiss, onChangeTextSize)
            2 -> showRalveVelScreen(onDismiss, onChangeTextSize)
            3 -> showRalveVelScreen(onDismiss, onChangeTextSize)
            4 -> NutrientsScreen(onDismiss, onChangeTextSize)
            else -> showTopBar(onDismiss, onChangeTextSize)
        }
    }
}
