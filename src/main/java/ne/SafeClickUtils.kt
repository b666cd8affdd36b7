package ne

import android.view.View
import androidx.lifecycle.LifecycleOwner
import utils.ViewUtils

/**
 * The safe (throttled) click listener under the name FoodsFragment's close button uses: clicks
 * within [interval] ms of the previous one are ignored, the same listener ViewUtils.setSafeClickListener
 * sets (and its other names, setDebouncedClickListener, setThrottledClickListener...).
 */
object SafeClickUtils {
    @JvmStatic
    fun setOnSafeClickListener(interval: Long, action: (View) -> Any?, view: View, owner: LifecycleOwner?) =
        ViewUtils.setSafeClickListener(interval, action, view, owner)
}
