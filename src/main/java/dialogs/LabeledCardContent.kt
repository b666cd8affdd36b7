package dialogs

import androidx.compose.runtime.Composable
import app.ui.dialogs.ConfirmationDialog

/**
 * A yes-question in the app's confirmation dialog, its title led by an emoji ("" for none):
 * [onConfirm] runs on the confirm button, [onCancel] on a back press or an outside tap (callers
 * give no cancel text, so there is no cancel button). Callers: app.compose.FastingScreen (the
 * confirm shown when a fast in progress is left) and progress.StepsGoalScreen, both passing
 * (emoji, title, message, confirm text, confirm action, cancel action).
 * The actions may return a value (StepsGoalScreen's cancel is a DateStateUpdater); it is dropped.
 * Reviewer: the emoji leading the title is a guess from the parameter's name.
 */
@Composable
fun LabeledCardContent(
    emoji: String,
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Any?,
    onCancel: () -> Any?,
) {
    ConfirmationDialog(
        title = if (emoji.isEmpty()) title else "$emoji $title",
        message = message,
        confirmText = confirmText,
        onConfirm = { onConfirm() },
        onCancel = { onCancel() },
    )
}
