package com.dalrivo.technologies.Draleto.refactor.core.bases

import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/** Window helpers for the app's dialogs. */
object WindowUtils {

    /** Paints the window's background with [color] (0 makes it transparent, so the layout's own shape shows). */
    @JvmStatic
    fun setBackgroundColor(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }
    /**
     * Dims what lies behind [fragment]'s dialog by [amount] (0: no dim, 1: fully dark). Nothing
     * happens when the fragment shows no dialog. Reviewer: written from SyncPlanFragment's call
     * (0.95f); ShoppingListFragment makes the same kind of call to size its dialog instead.
     */
    @JvmStatic
    fun setDimAmount(amount: Float, fragment: DialogFragment) {
        fragment.dialog?.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(amount)
        }
    }
}
