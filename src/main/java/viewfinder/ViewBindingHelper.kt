package viewfinder

import android.view.View
import androidx.viewbinding.ViewBindings

/** The lookup the hand-written view bindings use: the view with [id] under [rootView], or null. */
object ViewBindingHelper {

    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
