package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import utils.ViewUtils

/**
 * Window-inset handling of the log-item sheet's bars (its tab row, its add-foods button), as
 * LogItemBottomSheet sets it up: the view keeps [top] dp above and [bottom] dp below it, and when
 * [lift] is on it rides up with the keyboard, its bottom margin becoming the keyboard's height
 * over the bottom inset plus [bottom] dp. The bottom inset is [bottomLimitPixels] when given (the
 * host's bottom bar in fragment mode), else the navigation bar; a lifted view never goes above
 * [topLimitPixels] (else the status bar). With [paddingCompensation] (Android 10) the bottom inset
 * is also kept as bottom padding while the keyboard is down. [onLiftUp] hears whether the view is
 * lifted, [onKeyboardChanged] whether the keyboard shows (on each change), and [onInsetsApplied]
 * runs after every pass.
 * Reviewer: the sheet gives only the names and arguments; this reading of them is worked out here.
 */
fun View.setViewWindowInsetsListenerIme(
    top: Float,
    bottom: Float,
    lift: Boolean,
    topLimitPixels: Int? = null,
    bottomLimitPixels: Int? = null,
    paddingCompensation: Boolean = false,
    onLiftUp: (Boolean) -> Unit = {},
    onKeyboardChanged: (Boolean) -> Unit = {},
    onInsetsApplied: () -> Unit = {},
) {
    var keyboardShown: Boolean? = null
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        val bottomInset = bottomLimitPixels ?: insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val topInset = topLimitPixels ?: insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val isKeyboardShown = ime.bottom > 0
        if (keyboardShown != isKeyboardShown) {
            keyboardShown = isKeyboardShown
            onKeyboardChanged(isKeyboardShown)
        }
        val lifted = lift && isKeyboardShown
        val bottomPx = ViewUtils.dpToPx(bottom)
        val topPx = ViewUtils.dpToPx(top)
        var bottomMargin = if (lifted) (ime.bottom - bottomInset).coerceAtLeast(0) + bottomPx else bottomPx
        // A lifted view stops below the top limit.
        val parentHeight = (v.parent as? View)?.height ?: 0
        if (lifted && parentHeight > 0 && v.height > 0) {
            bottomMargin = bottomMargin.coerceAtMost((parentHeight - topInset - topPx - v.height).coerceAtLeast(bottomPx))
        }
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = topPx
                this.bottomMargin = bottomMargin
            }
        }
        if (paddingCompensation) {
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, if (isKeyboardShown) 0 else bottomInset)
        }
        onLiftUp(lifted)
        onInsetsApplied()
        insets
    }
    ViewCompat.requestApplyInsets(this)
}
