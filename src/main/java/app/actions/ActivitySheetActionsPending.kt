/*
 * Modes of app.actions.ActivitySheetActions moved here verbatim (not compiled; the build uses the
 * library itself). Modes 3 and up are androidx.activity.ComponentActivity code R8 merged into the
 * function (e.l is ComponentActivity): 3 the FullyDrawnReporter callback (reportFullyDrawn), 4 the
 * fullyDrawnReporter accessor, 5 the navigationEventDispatcher lazy, 6 defaultViewModelProviderFactory
 * (SavedStateViewModelFactory(application, this, intent?.extras)), and the rest the
 * onBackPressedDispatcher lazy (API 33+ back-invoker registration posted to the main thread).
 * Nothing in the app calls ActivitySheetActions (grep), so only the library used these modes.
 */
package app.actions

import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper.getMainLooper
import android.os.Looper.myLooper
import androidx.lifecycle.SavedStateViewModelFactory

fun ActivitySheetActionsPending(
    activity: e.l,
    mode: Int
): Any {
    when(mode) {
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
