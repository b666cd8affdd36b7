package fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/** Fragment result helpers under the name the water-reminder hour dialog uses. */
object FragmentUtils {
    /**
     * Sends [result] to the listener registered for [requestKey] (androidx setFragmentResult), as
     * the hour dialog does before it dismisses itself.
     */
    @JvmStatic
    fun setResult(result: Bundle, fragment: Fragment, requestKey: String) {
        fragment.setFragmentResult(requestKey, result)
    }
}
