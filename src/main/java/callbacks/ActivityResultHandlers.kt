package callbacks

import androidx.activity.result.ActivityResultCallback
import app.ui.listeners2.MultiListener

/**
 * A typed activity-result callback over MultiListener's result cases (NumberOfMealsFragment: kind 27; ConfirmYourIdentityFragment's
 * Google sign-in result is MultiListener's last case, kind 29). The result is handed on unchanged
 * (s10s5).
 */
class ActivityResultHandlers<O>(target: Any, kind: Int) : ActivityResultCallback<O> {
    private val listener = MultiListener(target, kind)

    override fun onActivityResult(result: O) {
        listener.onActivityResult(result)
    }
}
