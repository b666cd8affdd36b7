package ui

import android.util.Log
import kotlinx.coroutines.delay

// Waits 200 ms, then logs the scroll event.
suspend fun ScrollLogDelayCoroutine() {
    // The log line runs only after the full 200 ms wait.
    delay(200L)
    Log.d("SCROLL", "TRUEE")
}
