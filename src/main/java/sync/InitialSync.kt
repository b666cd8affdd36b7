package sync

import android.util.Log

/** Notes in the log that downloaded daily records are being applied to the local store. */
fun processingInitialSync() {
    Log.d("Firebasado", "processing daily records sync")
}
