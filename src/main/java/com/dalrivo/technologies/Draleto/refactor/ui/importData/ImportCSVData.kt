package com.dalrivo.technologies.Draleto.refactor.ui.importData

import android.net.Uri
import java.io.File
import java.time.LocalDate

/**
 * The data to import: the picked file (or Health Connect, with an empty uri and blank name), the
 * range of days it holds, what it holds, and the range the user chose.
 */
data class ImportCSVData(
    val uri: Uri,
    /** The file's display name. */
    val name: String,
    /** First and last day with data; the import range until the user picks its own. */
    val defaultStartDate: LocalDate? = null,
    val defaultEndDate: LocalDate? = null,
    val totalDaysWithData: Int? = null,
    val haveWeights: Boolean = false,
    val haveBodyFat: Boolean = false,
    /** The file's copy in the cache directory, read again when importing. */
    val fileData: File? = null,
    /** Days in the file that already have data in the app. */
    val conflictDates: List<LocalDate> = emptyList(),
    /** The range the user picked, null while not chosen. */
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
) {
    /** The start of the import: the user's choice, else the file's first day. */
    fun fetchRealStartDate(): LocalDate? = startDate ?: defaultStartDate

    /** The end of the import: the user's choice, else the file's last day. */
    fun fetchRealEndDate(): LocalDate? = endDate ?: defaultEndDate
}
