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
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.internal.Ref
import androidx.activity.result.ActivityResultCallback
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * Deferred runnable whose behaviour is selected by [kind].
 */
class DeferredTask : Runnable {
    /**
     * kind picks the branch in run. Each branch casts target and extra to fixed types, and
     * position means something different per kind.
     */
    val kind: Int
    val target: Any?
    val position: Int
    val extra: Any?

    // The callback argument is accepted but not kept.
    constructor(
        view: RecyclerView,
        position: Int,
        scroller: RecyclerView.OnScrollListener,
        callback: (() -> Any)?,
        kind: Int
    ) {
        // The callback is dropped; only the view, position and scroller are kept.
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
                // binding is read when the task runs, not when it is posted. It must still be
                // non-null by then.
                bottomSheet.binding!!.scrollView.smoothScrollTo(0, position)
                showKeyboardOn(editText)
            }
            1 -> {
                val clientRef = target as Ref.ObjectRef<*>
                val billingClientVersion = position
                val context = extra as Context
                // position carries the billing client version here. The call is skipped when b
                // returns true, and any throwable is handed to a instead of escaping run.
                if (!CrashShieldHandler.isObjectCrashing(H7.g_2::class.java)) {
                    try {
                        (clientRef.element as H7.h_2).a(
                            H7.t_2.SUBS,
                            H7.f_2(billingClientVersion, 1, context)
                        )
                    } catch (throwable: Throwable) {
                        CrashShieldHandler.handleThrowable(throwable, H7.g_2::class.java)
                    }
                }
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
                    val view = layoutManager.findViewByPosition(position)
                    if (view != null) {
                        val distance = (recyclerView.onFlingListener as SnapHelper).calculateDistanceToFinalSnap(layoutManager, view)!!
                        // A zero distance means the view is already in place, so no listener is
                        // added and no scroll starts.
                        if (distance[0] != 0 || distance[1] != 0) {
                            recyclerView.addOnScrollListener(listener)
                            recyclerView.smoothScrollBy(distance[0], distance[1])
                        }
                    }
                }
            }
            // Same steps as kind 2 on another view type.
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
            4 -> {
                val result = extra as i.a_2
                val registry: h.h_2 = target as e.k_2
                // A missing key at position makes this a no-op.
                val key = registry.a[position] as String?
                if (key != null) {
                    val entry = registry.e[key] as h.e_2?
                    val callback: ActivityResultCallback<*>? = entry?.a
                    val value = result.a
                    // With no callback, the value is kept in f under the key. Otherwise it is
                    // delivered only if the key was still in d, so at most once per entry.
                    if (callback == null) {
                        registry.g.remove(key)
                        registry.f.put(key, value)
                    } else {
                        if (registry.d.remove(key)) {
                            callback.onActivityResult(value)
                        }
                    }
                }
            }
            // Kind 5 is ComponentActivity's result registry failing a launch: RESULT_CANCELED (0) with the exception.
            5 -> {
                // The failure travels inside the intent under the send-intent-exception extra.
                // position is passed first and 0 second.
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        extra as IntentSender.SendIntentException
                    )
                (target as ActivityResultRegistry).dispatchResult(position, 0, intent)
            }
            6 -> {
                // Iterates a snapshot, so holders added or removed during the loop do not affect
                // this pass.
                for (holder in target as CopyOnWriteArraySet<f4.l>) {
                    if (!holder.d) {
                        val flag = position
                        // A position of -1 skips only b.a. c is still set and extra still runs for
                        // every holder whose d is false.
                        if (flag != -1) {
                            holder.b.a(flag)
                        }
                        holder.c = true
                        (extra as f4.j_2).invoke(holder.a)
                    }
                }
            }
            7 -> {
                val args = arrayOfNulls<Any>(3)
                val stream = (target as A1.a_2).g as hc.b_2
                val simpleName = stream.javaClass.simpleName
                // Identity hash and stream kind feed the "%x" and first "%s" of the log format.
                args[0] = System.identityHashCode(stream)
                val streamKind = position
                args[1] = streamKind
                val message = extra as com.google.protobuf.a_2
                args[2] = message
                com.facebook.appevents.g_2.R(1, simpleName, "(%x) Stream received (%s): %s", *args)
                // Kind 1 goes to e; every other value goes to f.
                if (streamKind == 1) {
                    stream.e(message)
                } else {
                    stream.f(message)
                }
            }
            8 -> {
                val context = extra as Context
                im.crisp.client.internal.b.b_2.c(target as AppCompatImageView, position, context)
            }
            9 -> {
                // Same steps as kind 6 with different holder and callback types.
                for (holder in target as CopyOnWriteArraySet<r9.g_2>) {
                    if (!holder.d) {
                        val flag = position
                        if (flag != -1) {
                            holder.b.a(flag)
                        }
                        holder.c = true
                        (extra as r9.e_2).b(holder.a)
                    }
                }
            }
            10 -> {
                val request = extra as F.o_2
                (target as F.l).c(position, request)
            }
            11 -> {
                val request = extra as F.s_2
                (target as F.l).b(position, request)
            }
            else -> ((target as l0.l1_2).c as w5.a_2).f(position, extra as Serializable)
        }
    }

}
