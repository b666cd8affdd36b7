package app.progress.chart

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

/**
 * The app's small helpers for measured footer and card heights kept in compose state. Only the
 * members the Kotlin callers use are written here.
 */
object FooterHeightUtils {

    /** Stores [height] as the state's new value (callers pass the measured or the tallest height). */
    @JvmStatic
    fun updateHeight(height: Dp, state: MutableState<Dp>) {
        state.value = height
    }
    /**
     * Stores [heightDp] (a dp value as a Float) as a Dp into a state held untyped
     * (app.calendar.gesture.StateSetterLambda cases 17 to 22: the measured, padded or tallest height).
     */
    @JvmStatic
    fun setHeight(heightDp: Float, state: MutableState<Any?>) {
        state.value = Dp(heightDp)
    }
    /** Stores a measured [height] into a state held untyped (SetStateLambda's case 12). */
    @JvmStatic
    fun setHeightState(height: Dp, state: MutableState<Any?>) {
        state.value = height
    }
}
