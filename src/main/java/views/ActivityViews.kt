package views

import android.app.Activity
import android.view.View
import androidx.viewbinding.ViewBindings

/** The view with this id in the activity's content, or null when the activity has none. */
fun findViewInActivity(activity: Activity, id: Int): View? = activity.findViewById(id)

/** The view with this id under [rootView] (the hand-written bindings' lookup), or null. */
fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
