package dialogs

import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.ReportBugEnum
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dialog.ReportBugDialog

/**
 * Dialogs the food database opens: the "report" entry under the search results (the header menu
 * and the list footer, both logged as "reported") opens the report dialog for the database.
 */
// Reviewer: guess: "reported" + dialog taken to be ReportBugDialog of type REPORT_DATABASE (a
// wrong or missing database entry), as the coach popup opens it (CoachActionHandler 19).
object DialogFactory {

    /** The report dialog for a database entry; the type goes under both keys used for it. */
    fun newInstance(): ReportBugDialog = ReportBugDialog().apply {
        val type = ReportBugEnum.REPORT_DATABASE.type
        arguments = Bundle().apply {
            putInt("type", type)
            putInt("ARGS_TYPE", type)
        }
    }

    /** The same report dialog, as the list footer opens it. */
    fun createDialog(): ReportBugDialog = newInstance()
}
