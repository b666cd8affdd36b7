package fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

/**
 * Listens for fragment results sent under [requestKey] (androidx setFragmentResultListener);
 * [listener] gets the key and the result bundle.
 */
fun Fragment.setF_RESULT_Listener(requestKey: String, listener: (String, Bundle) -> Unit) {
    setFragmentResultListener(requestKey, listener)
}
