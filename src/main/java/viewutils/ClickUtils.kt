package viewutils

import android.view.View
import androidx.lifecycle.LifecycleOwner
import extensions.ClickExtensions

/** Click helpers of the account screens (change email / password / provider). */
object ClickUtils {
    /**
     * Runs action on clicks of view, dropping clicks that come within intervalMs of the last one
     * (ClickExtensions.setDebouncedClick).
     */
    @JvmStatic
    fun setDebouncedClickListener(intervalMs: Long, action: (View) -> Any?, view: View?, owner: LifecycleOwner) =
        ClickExtensions.setDebouncedClick(intervalMs, action, view, owner)
}
