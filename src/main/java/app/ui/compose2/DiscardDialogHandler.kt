/*
 * Holds three discard-flow callbacks and, when invoked in composition, renders them with one of
 * three UI components chosen by variant; changedFlags is accepted but not kept.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable

import app.dialogs.ActionDialog
import app.sheets.ActionBottomSheet

class DiscardDialogHandler(
    private val onKeepEditing: () -> Unit,
    private val onDiscardChanges: () -> Unit,
    private val onCancel: () -> Unit,
    changedFlags: Int,
    private val variant: Int
) {

    @Composable
    operator fun invoke() {
        // Variant 0 selects DiscardDialog and 1 selects ActionDialog; any other value, negatives
        // included, falls through to ActionBottomSheet.
        when (variant) {
            0 -> DiscardDialog(
                onKeepEditing,
                onDiscardChanges,
                onCancel
            )
            1 -> ActionDialog(
                onKeepEditing,
                onDiscardChanges,
                onCancel
            )
            else -> ActionBottomSheet(
                onKeepEditing,
                onDiscardChanges,
                onCancel
            )
        }
    }
}
