package utils

import android.view.View
import androidx.lifecycle.LifecycleOwner

/** Click helpers of ViewUtils under the name some screens call them by. */
object ClickUtils {
    /** Runs action on a click of view, at most once per interval ms, while owner is active. */
    @JvmStatic
    fun debounceClick(interval: Long, action: (View) -> Any?, view: View, owner: LifecycleOwner?) =
        ViewUtils.debounceClick(interval, action, view, owner)
}
