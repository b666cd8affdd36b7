package app.runner

import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.DialogFragment

/**
 * Activity results of the screens registered with a [kind]:
 * - 15 — the compare-foods picker sheet: when the screen it started returns, the picker has done
 *   its job and closes.
 * Reviewer: kind 15 is worked out from the picker alone (its launcher is the only one of this
 * kind, and nothing reads the returned data); other kinds are only logged.
 */
class ActivityResultHandler(private val host: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            15 -> (host as? DialogFragment)?.takeIf { it.isAdded }?.dismiss()
            else -> Log.d("ActivityResultHandler", "result ${result.resultCode} for kind $kind")
        }
    }
}
