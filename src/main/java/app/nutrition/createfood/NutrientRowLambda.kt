package app.nutrition.createfood

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Restarts the chip composable when its scope is recomposed.
class NutrientRowLambda(
    private val modifier: Modifier,
    private val label: String,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val timeoutMillis: Long,
    private val changed: Int,
) {
    @Composable
    operator fun invoke() {
        // The low bit of the captured changed flags is set before updateChangedFlags. The
        // changedFlags argument passed in is not used.
        showActionChip(modifier, label, onClick, enabled, Color(timeoutMillis.toULong())) // the Long is a packed Color value
    }
}
