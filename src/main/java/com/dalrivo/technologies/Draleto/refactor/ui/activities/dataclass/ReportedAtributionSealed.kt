package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date

/**
 * The rows of the self-reported attribution survey. [id] names the row ("SOCIAL_MEDIA", …,
 * "OTHER") and is what the screen keeps as the selected row.
 */
sealed class ReportedAtributionSealed {
    abstract val id: String
    abstract val option: ReportedAtributionOption

    /** A row picked as it is; [subOptions] are the finer answers it offers (none so far). */
    data class ReportedAtributionWithSubOptionsToSelect(
        override val id: String,
        override val option: ReportedAtributionOption,
        val subOptions: List<ReportedAtributionOption>,
    ) : ReportedAtributionSealed()

    /** The "other" row, whose answer is the [text] the user types. */
    data class ReportedAtributionWithText(
        override val id: String,
        override val option: ReportedAtributionOption,
        var text: String,
    ) : ReportedAtributionSealed()

    companion object {
        /**
         * The survey document for the selected rows, in the shape AttributionRepository uploads
         * ("type", "options", "source", "userID", "date"): type is the selected row's id, options
         * its survey value (and the typed text for the "other" row). Null when no row is selected.
         * (Guess: the field names follow AttributionRepository.recordAttribution.)
         */
        fun generateHashmapToUploadSurvey(
            reports: List<ReportedAtributionSealed>,
            user: User,
            source: String,
        ): HashMap<String, Any>? {
            val selected = reports.filter { it.option.isSelected }
            if (selected.isEmpty()) return null
            val options = ArrayList<String>()
            selected.forEach { report ->
                options.add(report.option.value)
                if (report is ReportedAtributionWithText && report.text.isNotEmpty()) options.add(report.text)
            }
            return hashMapOf(
                "type" to selected.first().id,
                "options" to options,
                "source" to source,
                "userID" to user.userID,
                "date" to Date(),
            )
        }
    }
}
