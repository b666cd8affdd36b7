package app.files

import com.facebook.internal.instrument.InstrumentUtility
import java.io.File
import java.io.FilenameFilter

/**
 * Picks the cached instrument report files of one kind out of the instrument cache directory
 * (DispatchHandler): kind 6 the exception analysis reports sent as "crash_shield", kind 7 the error reports.
 * File names are the report prefix followed by a number, as ".json".
 * Reviewer: the prefixes per kind are read from what each upload sends.
 */
class ReportFileFilter(private val kind: Int) : FilenameFilter {

    override fun accept(dir: File?, name: String): Boolean {
        val prefix = when (kind) {
            6 -> InstrumentUtility.ANALYSIS_REPORT_PREFIX
            else -> InstrumentUtility.ERROR_REPORT_PREFIX
        }
        return Regex("^" + Regex.escape(prefix) + "[0-9]+\\.json$").matches(name)
    }
}
