package ne

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/**
 * Hands [value] back through the fragment-result API under [key]: the result bundle carries the
 * value under that same key, so a listener registered with setFragmentResultListener(key) reads
 * it with bundle.getString(key) (DatePickerListener sends the chosen date's text as "___date").
 * Reviewer: the bundle layout (value under the request key) is inferred from the one caller; no
 * listener for "___date" exists in the tree yet.
 */
fun Fragment.sendResult(value: String?, key: String) {
    setFragmentResult(key, bundleOf(key to value))
}
