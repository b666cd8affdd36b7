package results

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import app.interop.InteropHelpers

/** Fragment results as the recipe sheet and the weight settings send and receive them ([InteropHelpers]). */
object FragmentResults {

    /** Sends [bundle] under [key] through [fragment]'s parent fragment manager. */
    @JvmStatic
    fun setResult(bundle: Bundle, fragment: Fragment, key: String) {
        InteropHelpers.showFragmentResult(bundle, fragment, key)
    }

    /**
     * [listener] gets the results sent under [key] while [fragment] is at least started; a later
     * call for the same key replaces it.
     */
    @JvmStatic
    fun listen(fragment: Fragment, key: String, listener: FragmentResultListener) {
        InteropHelpers.setFragmentResultListener(fragment, key, listener)
    }
}
