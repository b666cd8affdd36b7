package viewutils

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * The view-binding child lookup the hand-written bind() methods use (same as
 * androidx.viewbinding.ViewBindings.findChildViewById): the first descendant of [rootView] with
 * [id], or null when there is none.
 */
object BindingLookup {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, @IdRes id: Int): T? =
        ViewBindings.findChildViewById(rootView, id)
}
