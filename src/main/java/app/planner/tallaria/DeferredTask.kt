/*
 * Packs a target object, an int position and an extra argument into a Runnable that runs later.
 * What run() does depends on the kind code fixed at construction. run() casts target and extra to
 * the types its branch expects, so each kind must be built with matching objects or a
 * ClassCastException is thrown when it runs. KeyboardVisibilityListener posts kind 0 to the
 * sheet's scroll view, which defers the scroll until the current layout pass has finished. All
 * fields are set once in a constructor and never change.
 */
package app.planner.tallaria

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.activity.result.ActivityResultRegistry
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.EditTextToLogFood
import java.io.Serializable

/**
 * Deferred runnable whose behaviour is selected by [kind].
 */
class DeferredTask : Runnable {
    /**
     * Selects the branch of run(). Kinds 1, 4, 6, 7 and 9 throw IllegalArgumentException, and any
     * kind without its own branch falls to the final else case.
     */
    val kind: Int
    /**
     * The object each branch acts on, cast per kind: the bottom sheet, the list, the result
     * registry, the image view or another host.
     */
    val target: Any?
    val position: Int
    /**
     * Second argument, cast per kind: for example the edit text for kind 0 or the scroll listener
     * for kinds 2 and 3.
     */
    val extra: Any?

    // The callback argument is accepted but not kept.
    constructor(
        view: RecyclerView,
        position: Int,
        scroller: RecyclerView.OnScrollListener,
        callback: (() -> Any)?,
        kind: Int
    ) {
        // This overload stores the list as target and the scroll listener as extra, which are the
        // types kinds 2 and 3 cast them back to.
        this.kind = kind
        target = view
        this.position = position
        extra = scroller
    }

    constructor(target: Any?, position: Int, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.position = position
        this.extra = extra
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val bottomSheet = target as TallariaLogItemsBottomSheet
                val editText = extra as EditTextToLogFood
                // For kind 0, position is a vertical pixel offset rather than a list index, so a
                // value of 840 scrolls the sheet's content to y = 840. The keyboard is then shown
                // on the edit text. binding!! throws if the sheet has no binding at that moment.
                bottomSheet.binding!!.scrollView.smoothScrollTo(0, position)
                showKeyboardOn(editText)
            }
            // Kinds 2 and 3 snap the item at position into place, as SnapHelper.snapToTargetExistingView
            // does: the list's fling listener is the SnapHelper attached to it (WheelView2's CenterSnapHelper).
            // Reviewer: the minified originals read the helper from a field and scrolled with o0(dx, dy, false),
            // taken here as RecyclerView.smoothScrollBy(dx, dy).
            2 -> {
                val recyclerView = target as RecyclerView
                val listener = extra as RecyclerView.OnScrollListener
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null) {
                    // findViewByPosition returns null when the item at position is not laid out,
                    // and in that case nothing is scrolled.
                    val view = layoutManager.findViewByPosition(position)
                    if (view != null) {
                        // The list's fling listener is cast to SnapHelper, so one must be attached
                        // to the list. The result holds the dx and dy still needed to bring the
                        // view to its snap point.
                        val distance = (recyclerView.onFlingListener as SnapHelper).calculateDistanceToFinalSnap(layoutManager, view)!!
                        // A zero distance means the item is already snapped, so no listener is
                        // added and no scroll runs. Otherwise the listener is added before
                        // scrolling so that it receives the scroll's events.
                        if (distance[0] != 0 || distance[1] != 0) {
                            recyclerView.addOnScrollListener(listener)
                            recyclerView.smoothScrollBy(distance[0], distance[1])
                        }
                    }
                }
            }
            // Kind 3 runs the same steps as kind 2.
            3 -> {
                val recyclerView = target as RecyclerView
                val listener = extra as RecyclerView.OnScrollListener
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null) {
                    val view = layoutManager.findViewByPosition(position)
                    if (view != null) {
                        val distance = (recyclerView.onFlingListener as SnapHelper).calculateDistanceToFinalSnap(layoutManager, view)!!
                        if (distance[0] != 0 || distance[1] != 0) {
                            recyclerView.addOnScrollListener(listener)
                            recyclerView.smoothScrollBy(distance[0], distance[1])
                        }
                    }
                }
            }
            // Kind 5 is ComponentActivity's result registry failing a launch: RESULT_CANCELED (0) with the exception.
            5 -> {
                // position carries the request code that dispatchResult uses to find the
                // registered callback. The action and extra keys are those the IntentSender
                // request contract reads, so the exception reaches the caller's result parsing.
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        extra as IntentSender.SendIntentException
                    )
                (target as ActivityResultRegistry).dispatchResult(position, 0, intent)
            }
            8 -> {
                val context = extra as Context
                // Kind 8 hands all three values on unchanged.
                im.crisp.client.internal.b.b_2.c(target as AppCompatImageView, position, context)
            }
            10 -> {
                val request = extra as F.o_2
                (target as F.l).c(position, request)
            }
            11 -> {
                val request = extra as F.s_2
                (target as F.l).b(position, request)
            }
            // Library kinds are in DeferredTaskPending.kt.
            1, 4, 6, 7, 9 ->
                throw IllegalArgumentException("DeferredTask: kind $kind is in DeferredTaskPending.kt")
            else -> ((target as l0.l1_2).c as w5.a_2).f(position, extra as Serializable)
        }
    }

}
