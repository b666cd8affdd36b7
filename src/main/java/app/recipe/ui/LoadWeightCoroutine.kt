package app.recipe.ui

import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

suspend fun LoadWeightCoroutine(
    migrate: K1.Q0_2?,
    user: User,
    onResult: (DailyRecordSaver) -> Unit,
    weightState: MutableState<TextFieldValue>
) {
    // Runs before the 250 ms wait, so it is never delayed.
    if (migrate != null) (migrate as K1.m0_2).a()
    delay(250)

    // If the parsed value comes back null, 0.0 is reported.
    if (user.preferences?.metricPreferences?.isImperialMassVolume == true) {
        val cleanWeight = weightState.value.a.e
        val pounds = am.v_2.S0(AppUtils.extractDecimals(cleanWeight)) ?: 0.0
        // The imperial entry is divided by 0.035274; an entry of 10 gives about 283.5.
        val kg = pounds / 0.035274
        onResult(DailyRecordSaver(kg))
    } else {
        val cleanWeight = weightState.value.a.e
        val finalWeight = am.v_2.S0(
            AppUtils.extractDecimals(
                cleanWeight
            )
        ) ?: 0.0
        onResult(DailyRecordSaver(finalWeight))
    }
}
