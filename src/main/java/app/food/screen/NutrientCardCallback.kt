/*
 * Handles a tap on an estimated nutrient. It sets showDialogState to open the dialog, stores the
 * two tapped strings as the dialog's text and unit, and logs the tap. actionType 0 tags the event
 * as nutrition facts, and any other value tags it as micronutrients.
 */
package app.food.screen

import androidx.compose.runtime.MutableState
import app.healthconnect2.LogEventTracker

class NutrientCardCallback(
    private val analytics: LogEventTracker,
    private val showDialogState: MutableState<Boolean>,
    private val customTextState: MutableState<String?>,
    private val customUnitState: MutableState<String?>,
    private val actionType: Int
) : Function2<String?, String?, Unit> {
    override fun invoke(`$noName_0`: String?, `$noName_1`: String?) {
        if (actionType == 0) {
            showDialogState.value = true
            customTextState.value = `$noName_0`
            customUnitState.value = `$noName_1`
            // The source is "footer" only when both arguments are null. A call such as (null,
            // "mg") is logged as "value".
            analytics.logMicrosEstimatedTap(
                section = "food",
                nutrition = "nutrition facts",
                source = if (`$noName_0` == null && `$noName_1` == null) "footer" else "value"
            )
        } else {
            showDialogState.value = true
            customTextState.value = `$noName_0`
            customUnitState.value = `$noName_1`
            analytics.logMicrosEstimatedTap(
                section = "food",
                nutrition = "micronutrients",
                source = if (`$noName_0` == null && `$noName_1` == null) "footer" else "value"
            )
        }
    }
}
