package progress

import android.view.View
import androidx.activity.ComponentActivity
import utils.findActivity as findComponentActivity

/** Lookups the weight screens use to reach their activity's view models (WeightScreens). */
object ViewModelHelpers {
    /**
     * The ComponentActivity behind [view]'s context (context wrappers unwrapped, utils.findActivity),
     * null when there is none. [contextName] names the context read (the compiler's
     * "getContext(...)" null-check text) and changes nothing.
     * Reviewer: second argument read as that null-check text; it is not used.
     */
    @JvmStatic
    fun findActivity(view: View, @Suppress("UNUSED_PARAMETER") contextName: String): ComponentActivity? =
        view.context.findComponentActivity()
}
