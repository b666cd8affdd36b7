package app.sync.lambdas

import androidx.constraintlayout.widget.Group
import app.ui.bindings.ObjectDelegate

/**
 * The progress bar's Group on the sync-plan screen's progress-bar holder (ContentBinding.header,
 * bound with ObjectDelegate.bindGroupView, whose delegate is that Group).
 */
val ObjectDelegate.groupProgressBarDefault: Group
    get() = delegate as Group
