package app.ui2

import kotlin.math.roundToInt

object UiHelpers {
    /** [value] rounded to the nearest Int, held within the Int range; NaN gives 0. */
    @JvmStatic
    fun roundToIntClamped(value: Double): Int = if (value.isNaN()) 0 else value.roundToInt()
}
