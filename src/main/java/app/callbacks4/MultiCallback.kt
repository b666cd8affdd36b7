package app.callbacks4

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.ExecutorService
import app.nutrition.progress.CommonHelpers
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * One instance implements many callback interfaces, and `kind` picks the branch each method runs,
 * so an instance must be built with the kind its registration expects.
 */
class MultiCallback(val kind: Int) : r9.e_2, r8.e_2, f4.f_2,
    OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult>, Continuation<Any?, Any?>,
    Yb.a_2, d8.f_2, s.a_2 {

    /**
     * Only kind 13 returns CONSUMED, which keeps these insets from reaching child views; the other
     * kinds pass them on unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (kind) {
        12 -> {
            insets.getInsets(519)
            // Top and bottom padding are cleared while left and right padding are kept.
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), 0);
            insets
        }
        13 ->{
            val w1 = insets.getInsets(2)
            insets.getInsets(519)
            System.out.println("insetsBtttomNavigation $w1")
            val params = view.getLayoutParams() as ViewGroup.MarginLayoutParams
            // The bottom inset becomes a margin rather than padding, and the view's other margins
            // are kept.
            params.bottomMargin = w1.bottom
            view.setLayoutParams(params)
            WindowInsetsCompat.CONSUMED
        }
        15 ->{
            val w1 = insets.getInsets(519)
            // Apply the insets paddings to the view.
            view.setPadding(view.getPaddingLeft(), w1.top, view.getPaddingRight(), view.getPaddingBottom());
            insets
        }
        else -> {
            val w1 = insets.getInsets(519)
            insets.getInsets(2)
            // Top padding follows the inset top, and bottom padding is forced to 0.
            view.setPadding(view.getPaddingLeft(), w1.top, view.getPaddingRight(), 0);
            insets
        }
    }

    /**
     * shutdown() stops new submissions, but tasks already queued still run to completion.
     */
    override fun accept(o: Any?) {
        (o as ExecutorService).shutdown()
    }

    // apply(o) and d(bundle), library code R8 merged into the class, are in MultiCallbackPending.kt.

    /**
     * Every kind throws, so this method never returns normally.
     */
    override fun b(e0: r8.e0_2) {
        when (kind) {
            0 -> throw CommonHelpers.failureOf(e0)
            1 -> throw CommonHelpers.failureOf(e0)
            2 -> throw CommonHelpers.failureOf(e0)
            3 -> throw CommonHelpers.failureOf(e0)
            4 -> throw CommonHelpers.failureOf(e0)
            5 -> throw CommonHelpers.failureOf(e0)
            6 -> throw CommonHelpers.failureOf(e0)
            7 -> throw CommonHelpers.failureOf(e0)
            8 -> throw CommonHelpers.failureOf(e0)
            else -> throw CommonHelpers.failureOf(e0)
        }
    }

    override fun onActivityResult(response: ActivityResult) {
        // The result is not used.
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            // The result depends only on kind, never on the task's outcome.
            16 -> 403
            else -> -1
        }
    }
}
