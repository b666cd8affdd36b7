/*
 * Builds the report dialog's Compose content inside ThemeDefaults and picks one of two layouts
 * from the dialog's report type. Both layouts bundle the dialog and its two view models into
 * ComposeParams and show a LoadingIndicator when dark theme is on. Both then make the same
 * rendering call with a title, the inverse of the dark-theme check and a ClickListener. The two
 * layouts differ in where the title comes from, in the listener code and in an extra spacer.
 */
package reportbug

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.meal.compose.MealComposables
import app.misc.LayoutFns
import app.misc.ModifierFactory
import coachstate.LoadingIndicator
import ui.theme.ThemeDefaults
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.ReportBugEnum
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dialog.ReportBugDialog

@Composable
internal fun ReportBugContentLambda(dialog: ReportBugDialog) {
    ThemeDefaults(false) {
        ReportBugBody(dialog)
    }
}

@Composable
private fun ReportBugBody(dialog: ReportBugDialog) {
    val payWallViewModel = dialog.payWallViewModel

    val parameters = ComposeParams(
        dialog,
        payWallViewModel,
        dialog.mPlanViewmodel
    )
    val reportType = dialog.getReportType()
    // A report type that matches neither enum value falls through both branches and renders
    // nothing.
    if (reportType == ReportBugEnum.REPORT_BUG.type) {
        Column {
            if (dialog.isDarkThemeEnabled()) {
                LoadingIndicator()
            }
            // The boolean passed here is the negation of the same check that shows the indicator,
            // so exactly one of the two is true.
            com.bumptech.glide.d_2.o(parameters, MealComposables.stringResource(2132021547), !dialog.isDarkThemeEnabled(), ClickListener(dialog, 5))
        }
    } else if (reportType == ReportBugEnum.REPORT_DATABASE.type) {
        Column {
            if (dialog.isDarkThemeEnabled()) {
                LoadingIndicator()
            }
            LayoutFns.spacer(ModifierFactory.withDefaults(Modifier))
            // This title comes from the dialog's getString, while the bug branch reads it through
            // MealComposables.stringResource.
            com.bumptech.glide.d_2.o(parameters, dialog.getString(2132019303), !dialog.isDarkThemeEnabled(), ClickListener(dialog, 6))
        }
    }
}
