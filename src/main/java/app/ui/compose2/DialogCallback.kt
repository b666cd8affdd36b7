package app.ui.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.nutrition.createfood.showRalveVelScreen
import app.ui.util.NutrientsScreen
import app.ui.screens.showTopBar
import progress.photo.ProgressUi

/**
 * kind selects which screen is rendered. Each branch passes its own fixed value through
 * updateChangedFlags instead of the caller's changed flags.
 */
class DialogCallback(
    private val onDismiss: () -> Unit,
    private val onChangeTextSize: (Int) -> Unit,
    index: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * Takes the two lambdas in the opposite order and always uses kind 4, which renders
     * NutrientsScreen.
     */
    constructor(onChangeTextSize: (Int) -> Unit, onDismiss: () -> Unit, index: Int) : this(
        onDismiss,
        onChangeTextSize,
        index,
        4,
    )

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> PlanExportUi.showTextSizeDialog(updateChangedFlags(439), onDismiss, onChangeTextSize, composer)
            1 -> ProgressUi.progressScreen(updateChangedFlags(1), onDismiss, onChangeTextSize, composer)
            // Kinds 2 and 3 render the same screen.
            2 -> showRalveVelScreen(updateChangedFlags(7), onDismiss, onChangeTextSize, composer)
            3 -> showRalveVelScreen(updateChangedFlags(7), onDismiss, onChangeTextSize, composer)
            4 -> NutrientsScreen(updateChangedFlags(1), onDismiss, onChangeTextSize, composer)
            else -> showTopBar(updateChangedFlags(1), onDismiss, onChangeTextSize, composer)
        }
    }
}
