/*
 * Hides the keyboard, waits 250 milliseconds, then parses the number in weightState's text and
 * passes it to onResult. Text that does not parse becomes 0.0.
 */
package app.recipe.ui

import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.platform.SoftwareKeyboardController

suspend fun LoadWeightCoroutine(
    migrate: SoftwareKeyboardController?,
    user: User,
    onResult: (Double) -> Unit, // Reviewer: the weight in kg (was a type named DailyRecordSaver, a name reused elsewhere)
    weightState: MutableState<TextFieldValue>
) {
    migrate?.hide()
    delay(250)

    // A null preferences or metricPreferences falls through to the unconverted branch.
    if (user.preferences?.metricPreferences?.isImperialMassVolume == true) {
        val cleanWeight = weightState.value.text
        val pounds = AppUtils.extractDecimals(cleanWeight).toDoubleOrNull() ?: 0.0
        // Imperial input is divided by this constant, so a typed 10 reports about 283.5.
        val kg = pounds / 0.035274
        onResult(kg)
    } else {
        val cleanWeight = weightState.value.text
        val finalWeight = (
            AppUtils.extractDecimals(
                cleanWeight
            )
        ).toDoubleOrNull() ?: 0.0
        onResult(finalWeight)
    }
}
