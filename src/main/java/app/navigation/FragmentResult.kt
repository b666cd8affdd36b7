package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Sends [result] under [requestKey] to whoever listens on [fragment]'s parent fragment manager. */
fun sendFragmentResult(result: Bundle, fragment: Fragment, requestKey: String) {
    fragment.parentFragmentManager.setFragmentResult(requestKey, result)
}
