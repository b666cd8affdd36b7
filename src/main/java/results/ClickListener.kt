package results

import androidx.fragment.app.Fragment
import app.interop.InteropHelpers

/** Fragment-result listening in the form the onboarding screens call it. */
object ClickListener {
    /** Runs [listener] with each result a picker sends under [requestKey] to [fragment] (while it is started). */
    @JvmStatic
    fun setResultListener(fragment: Fragment, requestKey: String, listener: (String, android.os.Bundle) -> Unit) =
        InteropHelpers.setFragmentResultListener(fragment, requestKey) { key, bundle -> listener(key, bundle) }
}
