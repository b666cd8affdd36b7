package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import androidx.compose.ui.text.TextRange
import app.zalretec.WaistNeckRequirement
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure

/**
 * The progress tab's screen state: the widgets in their order, built from the weights, body
 * measures and daily records, with the extra state they were built with.
 */
data class ProgressTrackerUiState(
    val widgets: List<ProgressTrackerWidgetUi> = emptyList(),
    val showHealthConnectSyncBanner: Boolean = false,
    val extraUiState: ProgressTrackerExtraUiState = ProgressTrackerExtraUiState(),
    val isLoading: Boolean = true,

    // The body-fat sheet's fields (ZalreTecScreen reads and copies them on this state; types from
    // those uses). Reviewer: the view model keeps the same sheet in zalreTecState
    // (ZalreTecUIState.fatText, isAutocalculateEnabled, ...) and builds this state by combine, so
    // these hold their defaults until the combine (ProgressTrackerCombineLambda) carries them over.
    /** The body-fat text shown in the field, e.g. "18.5 %" or "-- %". */
    val fatPercentText: String = "",
    /** The text the field started with, to tell an edit from the stored value; null for none. */
    val initialText: String? = null,
    val fatFromHealthConnect: Boolean = false,
    val autoCalculate: Boolean = false,
    /** The field's cursor/selection, null puts the cursor at the start. */
    val selection: TextRange? = null,
    /** Failure.HealthConnectNoData when Health Connect has no body fat for the day. */
    val error: Failure? = null,
    /** True while an existing value is being edited (not the widgets' edit mode in extraUiState). */
    val isEditMode: Boolean = false,
    /** The view model's validation of an edited value; null counts as not valid. */
    val isValid: Boolean? = null,
    val canDelete: Boolean = false,
    val hasChanges: Boolean = false,
    /** Turns true when the Health Connect fat must be read again. */
    val shouldReload: Boolean = false,
    val showWeightRangeWarning: Boolean = false,
    /** The measures the body-fat figure still needs (dialog shown while non-null). */
    val waistNeckRequirement: WaistNeckRequirement? = null,
    /** A stored measure from another source that conflicts with the one being saved. */
    val conflictingMeasure: ZalreTecImmutable? = null,
    /** The weight selected in the progress screen (the photo pager opens on it). */
    val selectedWeight: WeightImmutable? = null,
) {
    /** The mass unit choice of extraUiState, as the charts ask it. */
    fun isImperialMassVolume(): Boolean = extraUiState.isImperialMassVolume

    /** The same flag as showHealthConnectSyncBanner, under the name the banner code reads. */
    val isHealthConnectBannerShow: Boolean
        get() = showHealthConnectSyncBanner

    val userLanguage: String?
        get() = extraUiState.userLanguage
}
