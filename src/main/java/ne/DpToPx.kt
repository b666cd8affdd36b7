package ne

import android.content.res.Resources

/**
 * Converts a length in dp to pixels with the device's display density, for code that runs outside
 * composition (no Density at hand), e.g. MealCardAnimationEffect's target offset.
 */
fun Float.toPx(): Float = this * Resources.getSystem().displayMetrics.density
