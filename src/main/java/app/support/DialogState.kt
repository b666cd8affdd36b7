package app.support

/**
 * What an alert dialog shown from a state flow (VpnStateHolder) displays: whether it [show]s, its
 * texts and its button actions. VpnStateHolder replaces the whole state on every change; hiding
 * keeps the texts and actions. [onDismissAction] runs when the dialog is dismissed (back press or
 * outside tap, as the two dismiss flags allow).
 */
data class DialogState(
    @JvmField val show: Boolean = false,
    @JvmField val title: String? = null,
    @JvmField val message: String? = null,
    @JvmField val primaryButtonText: String? = null,
    @JvmField val secondaryButtonText: String? = null,
    @JvmField val onPrimaryAction: (() -> Unit)? = null,
    @JvmField val onSecondaryAction: (() -> Unit)? = null,
    @JvmField val onDismissAction: (() -> Unit)? = null,
    @JvmField val dismissOnBackPress: Boolean = true,
    @JvmField val dismissOnClickOutside: Boolean = true,
)
