package com.dalrivo.technologies.Draleto.refactor.ui.importData

import app.sources.AppListing

/**
 * The import screen's own state (the app picked and the screen's flags), apart from the file's
 * data in [ImportCSVData]. Fields and their order follow the select-app lambda, which builds it
 * with the app name and icon and leaves every other field at its default.
 */
data class ImportUiData(
    /** Key of the source app ("healthConnect", "myFitnessPal", "macrofactor", "cronometer", "loseIt"). */
    val selectedApp: String,
    /** Drawable of the app's icon, null for an unknown app. */
    val icon: Int? = null,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val isFromUser: Boolean = false,
    val weightUnitEnabled: Boolean = false,
    val hasBodyFatSlider: Boolean = false,
    /** Which date the open calendar sets: "startDate", "endDate", or null when none is open. */
    val calendarVisibleType: String? = null,
    /** Unit the file's weights are in ("kg", "lb" …), null when not chosen. */
    val selectedWeightUnit: String? = null,
    val isLoadingAddFiles: Boolean = false,
    val isPermissionLoading: Boolean = false,
    val isFileError: Boolean = false,
) {
    /** The picked app's name (string resource), null for an unknown app. */
    val appNameRes: Int?
        get() = AppListing.listings.firstOrNull { it.packageName == selectedApp }?.nameRes

    /**
     * Whether the file's body fat is imported too: the flag SetImportFlagOne sets (stored as
     * isFromUser) is what the import screen's body-measures switch toggles.
     */
    val canImportBodyMeasures: Boolean
        get() = isFromUser

    /**
     * The file is being checked (validateImportFile) or imported (importSubmit). Guess (reviewer):
     * both were uploads in the original, so the overlay covers both.
     */
    val csvIsUploadingData: Boolean
        get() = isPermissionLoading || isLoading

    /** Health Connect data is being read (FetchHealthConnectImportData holds isLoading meanwhile). */
    val isFetchingDataFromHealthConnect: Boolean
        get() = isLoading

    /** Health Connect gave no data to import (FetchHealthConnectImportData raises hasError). */
    val showDataEmptyErrorHealthConnect: Boolean
        get() = hasError

    /**
     * Java callers (ImportDataSelectAppSuspendLambda) pass Kotlin's default-argument mask and
     * marker after the twelve values; a set bit in [mask] takes the field's default.
     */
    constructor(
        selectedApp: String, icon: Int?, isLoading: Boolean, hasError: Boolean, isFromUser: Boolean,
        weightUnitEnabled: Boolean, hasBodyFatSlider: Boolean, calendarVisibleType: String?,
        selectedWeightUnit: String?, isLoadingAddFiles: Boolean, isPermissionLoading: Boolean,
        isFileError: Boolean, mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(
        selectedApp,
        if (mask and 0x2 != 0) null else icon,
        if (mask and 0x4 != 0) false else isLoading,
        if (mask and 0x8 != 0) false else hasError,
        if (mask and 0x10 != 0) false else isFromUser,
        if (mask and 0x20 != 0) false else weightUnitEnabled,
        if (mask and 0x40 != 0) false else hasBodyFatSlider,
        if (mask and 0x80 != 0) null else calendarVisibleType,
        if (mask and 0x100 != 0) null else selectedWeightUnit,
        if (mask and 0x200 != 0) false else isLoadingAddFiles,
        if (mask and 0x400 != 0) false else isPermissionLoading,
        if (mask and 0x800 != 0) false else isFileError,
    )
}
