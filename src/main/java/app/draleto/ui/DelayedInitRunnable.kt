package app.draleto.ui

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet

/**
 * Posted a moment after a sheet's setupViews so the listeners are attached only once the views
 * hold their first values; does nothing when the sheet's view is already gone. [kind] is the
 * caller's tag and not read.
 */
class DelayedInitRunnable(private val sheet: BaseBottomSheet, private val kind: Int) : Runnable {
    override fun run() {
        if (sheet.isAdded && sheet.view != null) sheet.setupListeners()
    }
}
