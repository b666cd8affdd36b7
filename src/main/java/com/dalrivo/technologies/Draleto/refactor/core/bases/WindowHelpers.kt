package com.dalrivo.technologies.Draleto.refactor.core.bases

import android.graphics.drawable.ColorDrawable
import android.view.Window

/** Window setup the app's hand-built dialogs share. */
object WindowHelpers {
    /**
     * Paints [window]'s background in [color] (an ARGB int; 0 is transparent, so only the dialog's
     * own layout, e.g. its rounded card, shows).
     */
    @JvmStatic
    fun setWindowBackground(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }
}
