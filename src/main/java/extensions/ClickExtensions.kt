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
