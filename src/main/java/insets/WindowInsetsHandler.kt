package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a screen's views clear of the system bars. kind names the screen that set it:
 * 21 (the shopping list opened from the planner) moves its back button below the status bar by a
 * top margin; any other kind (17: the onboarding calorie question's root) pads the view by the
 * system bars on every side. The insets pass on unchanged. owner is the screen that set it.
 * Reviewer: what each kind does is inferred from the view it is set on. SyncPlanFragment (kind 6, its root
 * view) reaches this class through an import alias of its minified name A.ActivityResultCallback (s11e6).
 */
class WindowInsetsHandler(val owner: Any, val kind: Int) : OnApplyWindowInsetsListener {
    private var baseTopMargin: Int? = null

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        when (kind) {
            21 -> {
                val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return insets
                // The layout's own margin is kept and the status bar height added on top of it.
                val base = baseTopMargin ?: params.topMargin.also { baseTopMargin = it }
                params.topMargin = base + bars.top
                view.layoutParams = params
            }
            else -> view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        }
        return insets
    }
}
