package results

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Fragment results under the name SwitchObserver calls them by; the work is [FragmentResults]'s
 * (same arguments: the result bundle, the fragment sending it, the result key).
 */
object ResultHelpers {

    /** Sends [bundle] under [key] through [fragment]'s parent fragment manager. */
    @JvmStatic
    fun sendResult(bundle: Bundle, fragment: Fragment, key: String) {
        FragmentResults.setResult(bundle, fragment, key)
    }
}
