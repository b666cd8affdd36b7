package helpers

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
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
    /**
     * As [setDebouncedClickListener], with [action] given the clicked view (the shopping list
     * screen's handlers take it as their argument).
     */
    @JvmStatic
    fun setSafeOnClickListener(intervalMs: Long, action: (View) -> Unit, view: View, owner: LifecycleOwner) =
        setDebouncedClickListener(intervalMs, { action(view) }, view, owner)

    /**
     * Makes [fragment]'s dialog window [percent] of the screen width (0.95f: 95%), its height
     * wrapping the content. Nothing happens when the fragment shows no dialog.
     */
    @JvmStatic
    fun setDialogWidthPercent(percent: Float, fragment: DialogFragment) {
        val width = (fragment.resources.displayMetrics.widthPixels * percent).toInt()
        fragment.dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
