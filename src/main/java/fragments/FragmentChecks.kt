package fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import utils.ViewUtils

/**
 * Fragment state checks under the name the camera code (TaskRunnable's photo analysis) calls them
 * by: isAttached is ViewUtils.isFragmentActive (added, not detached, lifecycle of [owner] not
 * destroyed), the check DialogShowListener makes with the same (fragment, fragment) pair.
 */
object FragmentChecks {
    @JvmStatic
    fun isAttached(fragment: Fragment, owner: LifecycleOwner): Boolean =
        ViewUtils.isFragmentActive(fragment, owner)
}
