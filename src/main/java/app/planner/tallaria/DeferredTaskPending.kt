/*
 * Cases of app.planner.tallaria.DeferredTask that are library code R8 merged into the class (the build uses
 * the real library for them), moved here verbatim so that DeferredTask can compile. App code constructs
 * DeferredTask only with kinds 0 (KeyboardVisibilityListener) and 2 (WheelView2).
 *  1     Facebook SDK in-app purchase auto-logging: querying SUBS purchases on the reflected billing client
 *        behind CrashShieldHandler (com.facebook.appevents.iap, the InAppPurchase billing-client wrapper;
 *        exact class a guess)
 *  4     AndroidX Activity ActivityResultRegistry delivering a result to its registered callback or keeping it
 *        as pending (androidx.activity.result.ActivityResultRegistry.dispatchResult)
 *  6, 9  Media3 / ExoPlayer ListenerSet: sending an event to every listener holder not yet released
 *        (androidx.media3.common.util.ListenerSet.ListenerHolder.invoke, and its ExoPlayer 2 copy)
 *  7     Firebase Firestore gRPC stream observer logging "Stream received" and passing the message on
 *        (com.google.firebase.firestore.remote.AbstractStream.StreamObserver.onNext)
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
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.internal.Ref
import androidx.activity.result.ActivityResultCallback
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class DeferredTaskPending : Runnable {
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
        }
    }
}
