package app.callbacks3

import androidx.activity.result.ActivityResultCallback

/**
 * A typed activity-result callback over CallbackDispatcher's cases, for launchers whose contract
 * answers [O] (GoogleFitIntegrationFragment's Health Connect permission request answers the
 * granted permissions, CallbackDispatcher kind 16). The answer is handed on unchanged (s10s5).
 */
class FragmentResultCallbacks<O>(target: Any, kind: Int) : ActivityResultCallback<O> {
    private val dispatcher = CallbackDispatcher(target = target, kind = kind)

    override fun onActivityResult(result: O) {
        dispatcher.onActivityResult(result)
    }
}
