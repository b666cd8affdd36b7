package app.nutrition.createfood

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.progress.ui.ShareBottomSheet
import dialogs.CloseableHelper
import ui.WeightScreens

// Recomposition content for the sheet variants: each shows its sheet with the visibility flag, close action and result callback.
internal fun NutrientDialogAction(
    visible: Boolean,
    onClose: () -> Unit,
    onResult: (Any?) -> Unit,
    variant: Int
): @Composable () -> Unit = NutrientDialogAction@{
    // Variants 0 and 1 share one dialog, 3 and 4 share one sheet, and any value outside 0 to 4
    // falls through to the share sheet.
    when (variant) {
        0, 1 -> CloseableHelper.Dialog(visible, onClose, onResult)
        2 -> com.bumptech.glide.d_2.b(visible, onClose, Modifier, 8, 8, onResult)
        3, 4 -> WeightScreens.Sheet(visible, onClose, onResult)
        else -> ShareBottomSheet.Content(visible, onClose, "", onResult)
    }
}
