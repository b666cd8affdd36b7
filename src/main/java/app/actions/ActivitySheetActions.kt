/*
 * Shows one of three bottom-sheet fragments over an activity, chosen by an integer mode, and
 * returns Unit typed as Any. Each mode first casts the activity to FragmentActivity and does
 * nothing when the cast fails or when the fragment manager's L() returns true. Otherwise it builds
 * the fragment, sets its arguments and shows it with an empty tag. Any other mode throws
 * IllegalArgumentException.
 */
package app.actions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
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
    when(mode) {
        0 -> {
            val currentActivity = (activity as? FragmentActivity)
            if (currentActivity != null && !currentActivity.supportFragmentManager.L()) {
                SyncPlanFragment().apply {
                    // Arguments are set before show() so they are already in place when the
                    // fragment manager creates the fragment.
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
                    // An empty Bundle still gives this fragment non-null arguments.
                    arguments = Bundle()
                }.show(currentActivity.supportFragmentManager, "")
        }
        // Modes 3 and up are androidx.activity.ComponentActivity internals: in ActivitySheetActionsPending.kt.
        else -> throw IllegalArgumentException("ActivitySheetActions: kind $mode is in ActivitySheetActionsPending.kt")
    }
    return Unit
}
