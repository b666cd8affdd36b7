/*
 * Holds the data and visibility flag for one toast.
 */
package app.support

data class ToastState(
    val message: String,
    val type: MessageType,
    val actionText: String?,
    val onAction: () -> Unit,
    val isVisible: Boolean
)
