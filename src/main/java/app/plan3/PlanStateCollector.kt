/*
 * Applies values from the fragment's state flows, with kind choosing how to read each value. The
 * value is cast to the type that kind expects, so a mismatched kind throws ClassCastException.
 */
package app.plan3

import androidx.constraintlayout.widget.ConstraintLayout
import app.support.ToastState
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.FlowCollector
import utils.ViewUtils

class PlanStateCollector(
    private val fragment: PlanDialogFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as ToastState
                if (state.isVisible) {
                    // binding!! throws once the view is gone, so collection must end before then.
                    val cl = fragment.binding!!.root as ConstraintLayout
                    ViewUtils.showMessage(fragment, cl, state.message)
                }
            }

            1 -> {
                if (value as Boolean) {
                    val tabLayout = fragment.binding!!.tabLayout as TabLayout
                    tabLayout.getTabAt(1)?.select()
                    // The flag is reset to false so the event is handled only once.
                    fragment.sharedViewModel().mutableSelectSecondTab.value = false
                }
            }

            2 -> {
                if (value as Boolean) {
                    // The flag is cleared before dismissing, so a later collection does not
                    // dismiss again.
                    fragment.sharedViewModel().mutableDismissDialog.value = false
                    fragment.dismiss()
                }
            }

            else -> {
                // Every kind above 2 lands here.
                val loading = value as Boolean
                val shimmer = fragment.binding!!.shimmerLoadingExercises as ShimmerFrameLayout
                ViewUtils.setVisible(shimmer, loading)
            }
        }
    }
}
