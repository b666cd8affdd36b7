package app.math

/** Number helpers of the pager animations (planner.notes.LambdaDispatch: paddings between pages). */
object MathUtils {
    /** The value [fraction] of the way from [start] to [stop]: 0 gives start, 1 gives stop, 0.25 a quarter of the way. */
    @JvmStatic
    fun lerp(start: Float, stop: Float, fraction: Float): Float = start + (stop - start) * fraction
}
