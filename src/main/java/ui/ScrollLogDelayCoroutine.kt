package ui

import android.util.Log
import im.D_2

// Waits 200 ms, then logs the scroll event.
suspend fun ScrollLogDelayCoroutine() {
    // The log line runs only after the full 200 ms wait.
    D_2.n(200L)
    Log.d("SCROLL", "TRUEE")
}
