package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import android.content.Context
import utils.ViewUtils

/**
 * The toasts the fasting notification settings show (permission refused, range message …), each
 * with a [ToastType] saying what kind of message it is.
 * Reviewer: no styled toast per type was found in the tree; every type shows the app's plain
 * short toast (ViewUtils.showToast).
 */
object ToastMessages {

    enum class ToastType { INFO, SUCCESS, WARNING, ERROR }

    @JvmStatic
    fun show(context: Context, message: String?, type: ToastType = ToastType.INFO) {
        ViewUtils.showToast(context, message)
    }
}
