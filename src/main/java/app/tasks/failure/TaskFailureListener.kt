/*
 * Logs or ignores a Google Play services task failure, depending on the kind chosen at
 * construction.
 */
package app.tasks.failure

import android.util.Log

import com.google.android.gms.tasks.OnFailureListener

class TaskFailureListener(
    @JvmField val kind: Int
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
            }
            1, 2, 3 -> {
                // Failures of these kinds are ignored.
            }
            else -> {
                // Kinds outside 0 to 3 log at debug level, using the exception's string form
                // without a stack trace.
                Log.d("valdiateNewUpdate", "addOnFailureListener : $e")
            }
        }
    }
}
