package app.transitions

import android.content.Context
import androidx.core.app.ActivityOptionsCompat

/** Transition helpers of the screens opened from the profile (planner.notes.LambdaDispatch). */
object DialogHelpers {
    /** Launch options playing [enterAnim] on the opened screen and [exitAnim] on the one it covers. */
    @JvmStatic
    fun customAnimation(enterAnim: Int, exitAnim: Int, context: Context): ActivityOptionsCompat =
        ActivityOptionsCompat.makeCustomAnimation(context, enterAnim, exitAnim)
}
