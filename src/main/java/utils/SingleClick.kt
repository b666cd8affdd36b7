package utils

import android.view.View
import androidx.lifecycle.LifecycleOwner

/** Runs [action] on clicks of [view], ignoring taps within [intervalMs] of the last one. */
fun setOnSingleClickListener(intervalMs: Long, action: (View) -> Any?, view: View, owner: LifecycleOwner?) =
    ViewUtils.setSafeClickListener(intervalMs, action, view, owner)
