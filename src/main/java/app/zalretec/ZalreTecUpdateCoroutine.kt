/*
 * Builds the fat-percentage UI state for a date and pushes it to the view model. The state comes
 * from the stored measure, or from a new one keyed by date and user. It then sets measureState
 * from Encoder.getMissingMeasures when fat was entered but not saved, and clears it otherwise or
 * on any exception. Last, when the resolved measure has no fat value and the fat preference is on,
 * it requests Health Connect fat permissions with the callback held in the reference.
 */
package app.zalretec

import U1.W_2
import U1.s_2
import W9.Encoder
import app.healthconnect.HealthConnectDataTypes
import app.healthconnect.HealthConnectPermissionManager
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.data.local.models.BodyMesureModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import java.util.Date
import kotlin.jvm.internal.Ref
import app.nutrition.progress.ProgressTrackerViewModel
import app.weight.data.DateUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.zalretec.ZalreTecUIState as ZalreTecUiState
import app.utils.AppUtils

fun updateZalreTecState(
    date: Date?,
    userState: MutableState<User?>?,
    zalreTec: ZalreTecImmutable?,
    uiStateRef: Ref.ObjectRef<ProgressTrackerViewModel?>,
    healthConnectPrefs: State<HealthConnectPrefs?>?,
    permissionRequester: HealthConnectPermissionManager,
    onSuccess: Ref.ObjectRef<((Any?) -> Unit)?>,
    measureState: MutableState<ZalreTec?>
) {
    // A missing user state or value yields an empty ID rather than failing.
    val userID = userState?.value?.userID ?: ""
    // date must be non-null; the !! throws before any state is pushed.
    val zalreTecID = BodyMesureModel.generateZalreTecID(date!!, userID)
    val defaultMeasure = ZalreTecImmutable(zalreTecID, DateUtils.localToUtc(date))
    val resolvedMeasure = zalreTec ?: defaultMeasure

    // Reads fat from the argument, not resolvedMeasure, so a default measure always gets the
    // placeholder text.
    val fatPercentage = zalreTec?.fatPercentage
    // Zero is treated like null, and both give "-- %". Any other value is formatted to two
    // decimals with " %" appended.
    val formattedFat = if (fatPercentage != null && fatPercentage != 0.0) {
        "${AppUtils.formatFixedDecimals(fatPercentage, 2)} %"
    } else {
        "-- %"
    }
    // Cursor sits before the trailing " %"
    val cursorIndex = maxOf(formattedFat.length - 2, 0)

    val newUiState = ZalreTecUiState(
        zalreTec = resolvedMeasure,
        weight = formattedFat,
        fatPercentage = formattedFat,
        fatCursorPosition = W_2(s_2.c(cursorIndex, cursorIndex)),
        isMenuExpanded = resolvedMeasure.fatPercentageType == 1,
        isManualInput = resolvedMeasure.fatPercentageType == 2,
        showRetryIcon = fatPercentage != null && fatPercentage != 0.0,
        showWifiIcon = fatPercentage != null && fatPercentage != 0.0
    )

    val currentUiStateProgress = uiStateRef.element
    // A null view model skips the update, but the remaining steps still run.
    currentUiStateProgress?.updateState(newUiState)

    try {
        if (newUiState.isFatEntered && !newUiState.isFatSaved) {
            val measure = newUiState.zalreTec?.toZalreTec()
            // A null userState or user throws NullPointerException here, which the catch below
            // turns into a cleared measureState.
            measureState.value = Encoder.getMissingMeasures(userState!!.value!!, measure)
        } else {
            measureState.value = null
        }
    } catch (e: Exception) {
        // Any exception is printed and clears measureState instead of propagating to the caller.
        e.printStackTrace()
        measureState.value = null
    }

    // A missing preference state or value counts as disabled.
    val isHealthEnabled = healthConnectPrefs?.value?.isFatEnabled == true
    if ((resolvedMeasure.fatPercentage == 0.0 || resolvedMeasure.fatPercentage == null) && isHealthEnabled) {
        // The callback is read from the reference only now, so it may be null; the third argument
        // is always null.
        permissionRequester.requestPermissions(HealthConnectDataTypes.fatTypes, onSuccess.element, null)
    }
}
