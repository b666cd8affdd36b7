package helpers

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.io.Serializable

object CommonExtensions {

    /**
     * A deep copy of a Serializable object (a DailyRecord with its meals and items...), made by
     * serializing and reading it back, so changes to the copy leave the original untouched.
     */
    @JvmStatic
    fun deepCopy(value: Serializable): Any = helpers.deepCopy(value)

    /**
     * Runs [action] on a click of [view], ignoring clicks that come within [intervalMs] of the last
     * accepted one and any click once [owner] is destroyed.
     */
    @JvmStatic
    fun setDebouncedClickListener(intervalMs: Long, action: () -> Unit, view: View, owner: LifecycleOwner) {
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick < intervalMs) return@setOnClickListener
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return@setOnClickListener
            lastClick = now
            action()
        }
    }
}
