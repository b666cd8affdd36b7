package bindingutils

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view-binding lookups BlogFragment builds its binding with. */
object ViewBindingUtils {
    /** The descendant of rootView with the given id, or null (ViewBindings.findChildViewById). */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
