package views

import android.view.View
import androidx.lifecycle.LifecycleOwner
import utils.ViewUtils

/** Clicks on [view] run [action] at most once per [intervalMs], and not once this owner is destroyed. */
fun LifecycleOwner.setSafeClick(view: View, intervalMs: Long, action: (View) -> Unit) =
    ViewUtils.setSafeClickListener(intervalMs, action, view, this)
