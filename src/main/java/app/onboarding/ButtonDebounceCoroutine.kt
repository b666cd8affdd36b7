package app.onboarding

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Coroutine block that temporarily disables the view, waits 600ms, then re-enables it.
 */
fun View.disableTemporarily(): suspend CoroutineScope.() -> Unit = {
    this@disableTemporarily.isEnabled = false
    delay(600)
    this@disableTemporarily.isEnabled = true
}
