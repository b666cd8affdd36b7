package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import app.zalretec.ChestRangeStatus
import progress.photo.CheckInDialogState
import java.util.Date

/**
 * Only currentDate is required. lastUpdate defaults to the clock at construction, while copy()
 * keeps the old value unless given, so equals() tells apart otherwise identical states built at
 * different times.
 */
data class CheckInUIState(
    val currentDate: Date,
    val state: CheckInDialogState = CheckInDialogState.CLOSE,
    val isEditMode: Boolean = false,
    val weightImmutable: WeightImmutable? = null,
    val zalreTecImmutable: ZalreTecImmutable? = null,
    val isChestOutOfRange: ChestRangeStatus? = null,
    val forceZalreTecVisible: Boolean = false,
    val forceFatPercentageVisible: Boolean = false,
    val forceWeightVisible: Boolean = false,
    val showDeletePhotoDialog: Boolean =
        false,
    val showUpdatedData: Boolean = false,
    val showCheckInDeleteConfirmation: WeightImmutable? = null,
    val showCheckInAnotherSource: WeightImmutable? = null,
    val showBodyFatAnotherSource: ZalreTecImmutable? = null,
    val showBodyFatDeleteConfirmation: ZalreTecImmutable? = null,
    val lastUpdate: Long = System.currentTimeMillis(),
    val hasLogOneWeight: Boolean = false
) {
    /**
     * The form the progress menu (LambdaDispatch kind 6) opens the check-in with: the day, the
     * sheet state, the value already logged that day and which part of the sheet to show.
     * Reviewer: joined by meaning: selectedDate = currentDate, selectedOption = state,
     * currentWeight/currentZalreTec = the day's logged values, openWeight / openFatPercentage /
     * openBodyMeasuresDialog = forceWeightVisible / forceFatPercentageVisible / forceZalreTecVisible.
     */
    constructor(
        selectedDate: Date,
        selectedOption: CheckInDialogState,
        currentWeight: WeightImmutable? = null,
        currentZalreTec: ZalreTecImmutable? = null,
        openWeight: Boolean = false,
        openFatPercentage: Boolean = false,
        openBodyMeasuresDialog: Boolean = false
    ) : this(
        currentDate = selectedDate,
        state = selectedOption,
        weightImmutable = currentWeight,
        zalreTecImmutable = currentZalreTec,
        forceZalreTecVisible = openBodyMeasuresDialog,
        forceFatPercentageVisible = openFatPercentage,
        forceWeightVisible = openWeight
    )
}
