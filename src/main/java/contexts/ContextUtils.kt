package contexts

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Context helpers in the form CommonHelpers calls them. */
object ContextUtils {

    /**
     * The activity [context] belongs to, unwrapping ContextWrappers (a view's context may be a
     * ContextThemeWrapper around it). Callers (CommonHelpers.activityOf) need an activity, so a context with
     * none is an error.
     */
    @JvmStatic
    fun findActivity(context: Context): Activity {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        throw IllegalStateException("no activity found for $context")
    }
}
