package extensions

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Click listeners that ignore repeated taps. */
object ClickExtensions {

    /**
     * Runs action with the clicked view on a click of view, at most once per intervalMs, and only
     * while owner is at least STARTED (a tap arriving while the screen goes away is dropped).
     */
    @JvmStatic
    fun setDebouncedClick(intervalMs: Long, action: (View) -> Any?, view: View?, owner: LifecycleOwner) {
        var lastClick = 0L
        view?.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick < intervalMs) return@setOnClickListener
            lastClick = now
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) action(it)
        }
    }
}

/** ClickExtensions.setDebouncedClick as an extension: action on a click, at most once per intervalMs. */
fun View.setDebouncedClick(intervalMs: Long = 500L, action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= intervalMs) {
            lastClick = now
            action()
        }
    }
}

/** ClickExtensions.setDebouncedClick under the name the onboarding screens call it by. */
fun clickWithThrottle(intervalMs: Long, action: (View) -> Any?, view: View?, owner: LifecycleOwner) =
    ClickExtensions.setDebouncedClick(intervalMs, action, view, owner)

/** A click on this view runs [action], at most once per 500 ms and only while [owner] is started. */
fun View.debounceClick(owner: LifecycleOwner, action: (View) -> Unit) =
    ClickExtensions.setDebouncedClick(500L, action, this, owner)

/** ClickExtensions.setDebouncedClick under the name the meal plan builder screens call it by. */
fun debounce(intervalMs: Long, action: (View) -> Any?, view: View?, owner: LifecycleOwner) =
    ClickExtensions.setDebouncedClick(intervalMs, action, view, owner)

/** ClickExtensions.setDebouncedClick under the name the type-of-planner screen calls it by. */
fun setSafeOnClickThrottle(intervalMs: Long, action: (View) -> Any?, view: View?, owner: LifecycleOwner) =
    ClickExtensions.setDebouncedClick(intervalMs, action, view, owner)

/** Turns the tapped option [view] on or off and then runs [onChanged] (which refreshes the screen's buttons). */
fun handleOptionSelectionState(view: View, onChanged: () -> Unit) {
    view.isSelected = !view.isSelected
    onChanged()
}

/** ClickExtensions.setDebouncedClick as a top-level function (the sheets call it unqualified). */
fun setDebouncedClick(intervalMs: Long, action: (View) -> Any?, view: View?, owner: LifecycleOwner) =
    ClickExtensions.setDebouncedClick(intervalMs, action, view, owner)

/** A click on this view runs [action], at most once per [intervalMs] and only while [viewLifecycleOwner] is started. */
fun View.setDebouncedClick(intervalMs: Long = 500L, viewLifecycleOwner: LifecycleOwner, action: (View) -> Unit) =
    ClickExtensions.setDebouncedClick(intervalMs, action, this, viewLifecycleOwner)

/** ClickExtensions.setDebouncedClick under the name the account screens call it by. */
fun setThrottledClickListener(intervalMs: Long, action: (View) -> Any?, view: View?, owner: LifecycleOwner) =
    ClickExtensions.setDebouncedClick(intervalMs, action, view, owner)

/** ClickExtensions.setDebouncedClick under the name the banner list and onboarding food screen call it by. */
fun onSafeClick(intervalMs: Long, action: (View) -> Any?, view: View?, owner: LifecycleOwner) =
    ClickExtensions.setDebouncedClick(intervalMs, action, view, owner)
