package extensions

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import utils.ViewUtils

/** Shows the view when [flag] is true and hides it (GONE) otherwise. */
fun View?.toShow(flag: Boolean) = ViewUtils.setVisible(this, flag)

/**
 * Sets [onClick] as the view's click listener only once [delayMillis] have passed, so taps in the
 * first moments after the screen appears do nothing. The wait ends with [owner]'s lifecycle.
 */
fun View.addClickListenerAfterDelay(delayMillis: Long, owner: LifecycleOwner, onClick: () -> Unit) {
    owner.lifecycleScope.launch {
        delay(delayMillis)
        setOnClickListener { onClick() }
    }
}

/** Whether the device is online now (ViewUtils.isOnline). */
fun Fragment.hasInternetConnection(): Boolean = ViewUtils.isOnline(requireContext())

/** Whether the device is online now (ViewUtils.isOnline). */
fun Context.hasInternetConnection(): Boolean = ViewUtils.isOnline(this)
