package app.interop

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast

/** Results handed between the app's fragments and dialogs through the fragment manager. */
object InteropHelpers {

    /** Sends [resultBundle] to whoever listens for [key] on [fragment]'s parent fragment manager. */
    @JvmStatic
    fun showFragmentResult(resultBundle: Bundle, fragment: Fragment, key: String) {
        fragment.setFragmentResult(key, resultBundle)
    }

    /** [listener] gets the results sent for [requestKey] while [fragment] is at least started. */
    @JvmStatic
    fun setFragmentResultListener(fragment: Fragment, requestKey: String, listener: FragmentResultListener) {
        fragment.parentFragmentManager.setFragmentResultListener(requestKey, fragment, listener)
    }

    /** The first fast whose status is "inProgress" (the one running now), or null. */
    @JvmStatic
    fun findInProgressFast(fasts: List<Fast>?): Fast? = fasts?.firstOrNull { it.status == "inProgress" }
}
