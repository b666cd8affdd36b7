package sheets

import android.content.Context
import androidx.activity.ComponentActivity
import utils.findActivity as findComponentActivity

/** Finds the activity behind a compose view's context (utils.findActivity, which unwraps wrappers). */
object ActivityLookup {
    /** The ComponentActivity [context] belongs to, null for e.g. the application context. */
    fun findActivity(context: Context): ComponentActivity? = findComponentActivity(context)
}
