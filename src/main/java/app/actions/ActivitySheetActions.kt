package app.actions

import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Handler
import android.os.Looper.getMainLooper
import android.os.Looper.myLooper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import app.dialogs.ComposeBottomSheetFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.BundleHelper
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.SmartFeaturesFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.obvaBex.view.SyncPlanFragment

/**
 * Opens bottom sheets over the given activity and performs activity setup work selected by [mode].
 */
fun ActivitySheetActions(
    activity: e.l,
    mode: Int
): Any {
    // Modes 0 to 3 return Unit, and the other modes return the object they create.
    when(mode) {
        0 -> {
            // Activities that are not a FragmentActivity show nothing.
            val currentActivity = (activity as? FragmentActivity)
            if (currentActivity != null && !currentActivity.supportFragmentManager.L()) {
                SyncPlanFragment().apply {
                    // This key is spelled differently from mode 1's key. Each key has to match
                    // what its own fragment reads.
                    arguments = BundleHelper.booleanBundle("ARGS_IS_BOTTOMSHEET", true)
                }
                    .show(currentActivity.supportFragmentManager, "")
            }
        }
        1 -> {
            val currentActivity = (activity as? FragmentActivity)
            if (currentActivity != null && !currentActivity.supportFragmentManager.L()) {
                SmartFeaturesFragment().apply {
                    arguments = BundleHelper.booleanBundle("ARGS_IS_BOTTOM_SHEET", true)
                }.show(currentActivity.supportFragmentManager, "")
            }
        }
        2 -> {
            val currentActivity = (activity as? FragmentActivity)
            if (currentActivity != null && !currentActivity.supportFragmentManager.L())
                ComposeBottomSheetFragment().apply {
                    arguments = Bundle()
                }.show(currentActivity.supportFragmentManager, "")
        }
        3 -> { activity.reportFullyDrawn()}
        4 -> { return e.l.d(activity) }
        5 -> {
            val dispatcher = p5.a_2()
            activity.navigationEventDispatcher.b(dispatcher)
            return dispatcher
        }
        6 -> {
            // Intent extras, possibly null, become the default arguments for created view models.
            return SavedStateViewModelFactory(
                activity.application,
                activity,
                activity.intent?.extras
            )
        }
        else -> {
            val caller = e.z_2(e.c_2(activity, 0))
            // Below API 33 nothing is registered. Lifecycle observers must be added on the main
            // thread, so calls from other threads are posted. The posted registration then runs
            // after caller is returned.
            if (SDK_INT >= 33) {
                // Registration has to happen on the main thread
                if (getMainLooper() != myLooper()) {
                    Handler(getMainLooper()).post(com.facebook.D_2(activity, caller, 14))
                } else {
                    activity.lifecycle.addObserver(androidx.core.view.m_2(caller, activity, 1))
                }
            }
            return caller
        }
    }
    return Unit
}
