/*
 * Parts of app.ui.listeners2.MultiListener that are not in the build, moved here verbatim so that
 * MultiListener can compile. Library code R8 merged into the class (the build uses the real
 * libraries for it); the app code found builds MultiListener only with kinds 6-9 and 26 (window insets,
 * app/compare/foods/BottomSheetAttachDialog.kt) and 29 (activity result, callbacks/ActivityResultHandlers.kt,
 * from ConfirmYourIdentityFragment), and never hands one out as a future resolver or transport
 * transformer:
 *   attachCompleter (CompleterResolver = androidx.concurrent.futures.CallbackToFutureAdapter.Resolver):
 *     kind 0 is CameraX androidx.camera.core.processing.SurfaceOutputImpl's close-future resolver
 *     ("SurfaceOutputImpl close future complete", camera-core); the other kinds are CameraX
 *     camera-view TextureViewImplementation.waitForNextFrame's resolver ("textureViewImpl_waitForNextFrame").
 *   transform (PayloadTransformer = com.google.android.datatransport.Transformer): kind 5 is Firebase
 *     Sessions' com.google.firebase.sessions.EventGDTLogger encoder (logs "Session Event Type",
 *     encodes with SessionEvents' encoder to UTF-8 bytes); the other kinds are another datatransport
 *     Transformer adapter over a function.
 *   onApplyWindowInsets kind 4: androidx.core androidx.core.view.insets.SystemBarStateMonitor's
 *     insets listener (max of systemBars and tappableElement insets, with and without visibility;
 *     Callback.onInsetsChanged called last-registered first).
 *   onTouchExplorationStateChanged (TouchExplorationListener = android.view.accessibility.
 *     AccessibilityManager.TouchExplorationStateChangeListener, s11e7): Material's
 *     com.google.android.material.textfield.DropdownMenuEndIconDelegate touch-exploration listener
 *     (when the AutoCompleteTextView is not editable, the end icon's importantForAccessibility is
 *     NO while exploring, else YES); the app never hands a MultiListener out as such a listener.
 * Never compiled: listed in not-yet-compiling.txt.
 */
package app.ui.listeners2

import futures.CompleterResolver
import futures.FutureCompleter
import pipeline.StageFunction
import pipeline.StageOutput
import preview.TextureViewImpl
import sessions.SessionEvent
import sessions.SessionEvents
import systembars.SystemBarCallback
import systembars.SystemBarMonitor
import transport.PayloadTransformer
import accessibility.TouchExplorationListener
import textfield.DropdownIconDelegate
import android.util.Log
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class MultiListenerPending(
    val target: Any,
    val kind: Int,
) : CompleterResolver,
    PayloadTransformer,
    OnApplyWindowInsetsListener,
    TouchExplorationListener {

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val manager = target as DropdownIconDelegate
        // Nothing changes until the delegate has a text view.
        val input = manager.autoCompleteTextView ?: return
        if (!com.facebook.appevents.g_2.w0(input)) {
            val mode = if (enabled) 2 else 1
            manager.endIconView.setImportantForAccessibility(mode)
        }
    }

    /**
     * kind 0 hands the completer to the SurfaceOutputImpl target. Any other kind treats target as
     * TextureViewImpl. The returned string is the value this method gives back for the completer.
     */
    override fun attachCompleter(param: FutureCompleter): Any = when (kind) {
        0 -> {
            val surfaceOutputImpl = target as SurfaceOutputImpl
            surfaceOutputImpl.closeFutureCompleter = param
            "SurfaceOutputImpl close future complete"
        }

        else -> {
            val textureViewImpl = target as TextureViewImpl
            textureViewImpl.nextFrameCompleter.set(param)
            "textureViewImpl_waitForNextFrame"
        }
    }

    /**
     * kind 5 encodes the session event with SessionEvents.eventEncoder and returns it as UTF-8
     * bytes. Every other kind delegates to the StageFunction target.
     */
    override fun transform(receiver: Any?): Any? {
        when (kind) {
            5 -> {
                val event = receiver as SessionEvent
                val encoded = SessionEvents.eventEncoder.encode(event)
                Log.d("FirebaseSessions", "Session Event Type: SESSION_START")
                return encoded.toByteArray(Charsets.UTF_8)
            }

            else -> {
                val function = target as StageFunction
                return function.invoke(receiver) as StageOutput
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            4 -> {
                val monitor = target as SystemBarMonitor

                val newInsets = Insets.max(
                    insets.getInsets(519),
                    insets.getInsets(64)
                )

                val insetsIgnoringVisibility = Insets.max(
                    insets.getInsetsIgnoringVisibility(519),
                    insets.getInsetsIgnoringVisibility(64)
                )

                // Callbacks run only when either combined value differs from the one the monitor
                // holds, so repeated dispatches with equal insets notify no one. Insets.max takes
                // each side separately; for example, (0,63,0,0) and (0,80,0,0) give (0,80,0,0).
                if (newInsets != monitor.insets || insetsIgnoringVisibility != monitor.insetsIgnoringVisibility) {
                    monitor.insets = newInsets
                    monitor.insetsIgnoringVisibility = insetsIgnoringVisibility
                    val callbacks = monitor.callbacks
                    // Callbacks are notified from the last registered to the first
                    for (index in callbacks.size - 1 downTo 0) {
                        val listener = callbacks[index] as SystemBarCallback
                        listener.insets = newInsets
                        listener.insetsIgnoringVisibility = insetsIgnoringVisibility
                        listener.onInsetsChanged()
                    }
                }
            }
            else -> throw IllegalArgumentException("MultiListenerPending: kind $kind is in MultiListener.kt")
        }
        return insets
    }
}
