package com.dalrivo.technologies.Draleto.refactor.core.bases

import android.graphics.drawable.ColorDrawable
import android.view.Window

/** Window helpers for the app's dialogs. */
object WindowUtils {

    /** Paints the window's background with [color] (0 makes it transparent, so the layout's own shape shows). */
    @JvmStatic
    fun setBackgroundColor(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }
}
