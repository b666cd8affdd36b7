/*
 * Immutable dialog state: visibility, optional texts, optional primary, secondary and dismiss
 * callbacks, and flags for back-press and outside-click dismissal.
 */
package app.support

data class DraletoDialogState(
    val isVisible: Boolean,
    val title: String?,
    val message: String?,
    val primaryButtonText: String?,
    val secondaryButtonText: String?,
    val onPrimaryAction: (() -> Unit)?,
    val onSecondaryAction: (() -> Unit)?,
    val onDismissAction: (() -> Unit)?,
    val dismissOnBackPress: Boolean,
    val dismissOnClickOutside: Boolean,
)
