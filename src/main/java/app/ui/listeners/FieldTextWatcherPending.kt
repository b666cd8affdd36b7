/*
 * Cases of app.ui.listeners.FieldTextWatcher.onTextChanged that are library code R8 merged into the
 * class (the build uses the real library for it), moved here verbatim so that FieldTextWatcher can
 * compile. No app code constructs FieldTextWatcher with these modes (the app builds modes 0, 2 and 3;
 * the other app modes are listed in FieldTextWatcher).
 * - 1: com.google.android.material.search.SearchView (edit text watcher: clear button shown while
 *   the text is not empty).
 * - default: androidx.appcompat.widget.SearchView (mTextWatcher: SearchView.onTextChanged, which
 *   updates the submit/clear/voice buttons and calls OnQueryTextListener.onQueryTextChange).
 */
package app.ui.listeners

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.google.android.material.search.SearchView

class FieldTextWatcherPending(val target: Any, val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            1 -> {
                val host = target as SearchView
                // Requires non-null text; n is shown only while the field holds at least one
                // character.
                host.n.visibility = if (s!!.length > 0) View.VISIBLE else View.GONE
            }

            else -> {
                val view = target as androidx.appcompat.widget.SearchView
                view.d1 = view.s.text
                val empty = TextUtils.isEmpty(view.d1)
                view.w(!empty)
                var visibility = View.GONE
                // z is shown only when b1 is set, U0 is not, and the query is empty; x is hidden
                // in that case.
                if (view.b1 && !view.U0 && empty) {
                    view.x.visibility = View.GONE
                    visibility = View.VISIBLE
                }
                view.z.visibility = visibility
                view.s()
                view.v()
                // The listener is told only when the text differs from c1, the last value
                // reported, so repeated text is not reported twice.
                if (view.Q0 != null && !TextUtils.equals(s, view.c1)) view.Q0?.onQueryTextChange(
                    s.toString()
                )
                // Stored after notifying so that the comparison above always sees the previous
                // value.
                view.c1 = s.toString()
            }
        }
    }
}
