package views

import android.app.Activity
import android.view.View

/** The view with this id in the activity's content, or null when the activity has none. */
fun findViewInActivity(activity: Activity, id: Int): View? = activity.findViewById(id)
