/*
 * Wraps a view's click handling so the existing listener runs first and a codeless event is then
 * logged against a root and a host view, both held weakly. The fields are assigned from outside
 * before a click arrives. Any throwable from the listener or the logger goes to the crash handler
 * instead of reaching the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.draleto.ui

import android.view.View

import com.facebook.appevents.codeless.internal.EventBinding as ClickEventBinding
import com.facebook.appevents.codeless.CodelessLoggingEventListener as CodelessEventLogger

import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashReporter

import java.lang.ref.WeakReference

/**
 * Forwards clicks to the original listener and then logs the bound codeless event.
 */
class CodelessClickListener : View.OnClickListener {
	@JvmField
	var rootViewRef: WeakReference<View>? = null
	@JvmField
	var hostViewRef: WeakReference<View>? = null
	@JvmField
	var originalListener: View.OnClickListener? = null
	@JvmField
	var listenerActive = false

	@JvmField
	var eventBinding: ClickEventBinding? = null

	override fun onClick(view: View) {
		// Once the crash handler marks this instance as crashing, later clicks do nothing, and the
		// original listener is skipped as well.
		if (CrashReporter.isObjectCrashing(this)) {
			return
		}
		try {
			originalListener?.onClick(view)
			// The !! needs both references set before a click; if one is still null, the throw is
			// caught below and the event is not logged.
			val rootView = rootViewRef!!.get()
			val hostView = hostViewRef!!.get()
			// If either view has been collected, only the original listener has run.
			if (rootView != null && hostView != null) {
				CodelessEventLogger.logEvent(eventBinding as ClickEventBinding, rootView, hostView)
			}
		} catch (th: Throwable) {
			CrashReporter.handleThrowable(th, this)
		}
	}
}
