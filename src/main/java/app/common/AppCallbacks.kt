package app.common

import android.util.Log
import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

/**
 * App-wide observers without a screen of their own; [kind] selects the handler.
 * 21: the menu's background check of a changed e-mail address (ShareViewModel.validateEmail, a
 * Response<Boolean>). The check itself clears the pending flag once the address is verified, so
 * the next start no longer asks; here the outcome is logged, and a failed check is kept for the
 * next start.
 */
class AppCallbacks(private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            21 -> when (val response = value as Response<*>?) {
                is Response.Success -> Log.d("ValidateEmail", "email verified: ${response.data}")
                is Response.Error -> Log.e("ValidateEmail", "email check failed", response.failure)
                null -> Unit
            }
        }
    }
}
