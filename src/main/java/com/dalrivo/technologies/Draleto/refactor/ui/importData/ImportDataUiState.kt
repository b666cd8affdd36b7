package com.dalrivo.technologies.Draleto.refactor.ui.importData

/** What the import screen shows: the screen's state and the file's data, combined. */
data class ImportDataUiState(
    val uiData: ImportUiData? = null,
    val csvData: ImportCSVData? = null,
) {
    /**
     * Java callers (ImportDataViewModel) pass Kotlin's default-argument mask and marker; a set bit
     * in [mask] takes the field's default.
     */
    constructor(uiData: ImportUiData?, csvData: ImportCSVData?, mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?) :
        this(if (mask and 0x1 != 0) null else uiData, if (mask and 0x2 != 0) null else csvData)
}
