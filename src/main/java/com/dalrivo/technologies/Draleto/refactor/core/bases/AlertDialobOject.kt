package com.dalrivo.technologies.Draleto.refactor.core.bases

/**
 * What an alert dialog shows: texts, an optional icon (0 or -1 for none), up to four buttons with
 * their actions, and the layout flags.
 */
data class AlertDialobOject(
    val title: String,
    val message: String,
    val icon: Int = 0,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null,
    val thirdButtonText: String? = null,
    val fourthButtonText: String? = null,
    val negativeActionListener: (() -> Any?)? = null,
    val positiveActionListener: (() -> Any?)? = null,
    val thirdActionListener: (() -> Any?)? = null,
    val fourthActionListener: (() -> Any?)? = null,
    val fullWidth: Boolean = true,
    val verticalButtons: Boolean = false,
    val showCloseButton: Boolean = false,
    val onCancelListener: (() -> Any?)? = null,
    val title2: String? = null,
    val isHtml: Boolean = false
) {
    /**
     * A one-button dialog: [title] over [description] with the [titleImage] icon, the
     * [titleActionButtom] button running [onConfirm]; [onCancel] runs when the dialog is cancelled
     * instead. [goBack] asks for the dialog's close button (showCloseButton).
     */
    constructor(
        title: String,
        description: String,
        titleImage: Int,
        titleActionButtom: String,
        onConfirm: () -> Any?,
        onCancel: (() -> Any?)? = null,
        goBack: Boolean = false
    ) : this(
        title = title,
        message = description,
        icon = titleImage,
        positiveButtonText = titleActionButtom,
        positiveActionListener = onConfirm,
        onCancelListener = onCancel,
        showCloseButton = goBack
    )

    companion object {
        @JvmStatic
        fun emptyAction(): Any = Unit

        @JvmStatic
        fun emptyCallback(): Any = Unit

        @JvmStatic
        fun emptyHandler(): Any = Unit

        @JvmStatic
        fun emptyListener(): Any = Unit
    }
}
