/*
 * Routes a Compose content call to one of many screen-building functions, chosen by the integer
 * kind fixed at construction. Each call to invoke passes the stored ComposeParams and the caller's
 * Composer straight to the chosen function, together with the value of T0.t_2.O.
 */
package app.progress.actions

import app.callbacks.MealSectionUi
import app.callbacks.NotificationRemindersKt
import app.control.StackBuilder
import app.macros.MacroSummaryScreens
import app.planner.exerciselevel.ExerciseLevelScreens
import app.taldaria.ShareCardsKt
import app.ui.compose2.PlanExportUi
import app.ui.compose4.ExportScreens
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import androidx.compose.runtime.Composer

/**
 * Each of the kinds 0 through 20 maps to a fixed target. Several pairs reach the same function: 0
 * and 1, 2 and 4, 5 and 6, 10 and 11, 12 and 13, and 14 and 15.
 */
class ComposeParamsLambda(val p: ComposeParams, changed: Int, val kind: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(c: Composer, u: Int) {
        when (kind) {
            0 -> com.google.common.reflect.v_2.g(p, c, T0.t_2.O(9))
            1 -> com.google.common.reflect.v_2.g(p, c, T0.t_2.O(9))
            2 -> PlanExportUi.showPlanExportSheet(p, c, T0.t_2.O(9))
            3 -> PlanExportUi.PlanExportContent(p, c, T0.t_2.O(9))
            4 -> PlanExportUi.showPlanExportSheet(p, c, T0.t_2.O(9))
            5 -> ExerciseLevelScreens.renderItems(p, c, T0.t_2.O(9))
            6 -> ExerciseLevelScreens.renderItems(p, c, T0.t_2.O(9))
            7 -> ExportScreens.ExportDataContent(p, c, T0.t_2.O(9))
            8 -> ExportScreens.ExportDataDialog(p, c, T0.t_2.O(9))
            9 -> com.bumptech.glide.c_2.a(p, c, T0.t_2.O(9))
            10 -> MealSectionUi.WeeklyPlanCalendarCard(p, c, T0.t_2.O(9))
            11 -> MealSectionUi.WeeklyPlanCalendarCard(p, c, T0.t_2.O(9))
            12 -> com.bumptech.glide.d_2.h(p, c, T0.t_2.O(9))
            13 -> com.bumptech.glide.d_2.h(p, c, T0.t_2.O(9))
            14 -> NotificationRemindersKt.NotificationOption(p, c, T0.t_2.O(9))
            15 -> NotificationRemindersKt.NotificationOption(p, c, T0.t_2.O(9))
            16 -> MacroSummaryScreens.showMacroSummary(p, c, T0.t_2.O(9))
            17 -> MacroSummaryScreens.showMacroDetails(p, c, T0.t_2.O(9))
            18 -> MacroSummaryScreens.showMacroBreakdown(p, c, T0.t_2.O(9))
            19 -> MacroSummaryScreens.showMacroGoals(p, c, T0.t_2.O(9))
            // Kind 20 is the last explicit case. Any other value, for example 21 or -1, goes to
            // ShareCardsKt.showMacroSummary, which is a different function from
            // MacroSummaryScreens.showMacroSummary at kind 16. That branch is also the only one
            // passing 71 rather than 9 to T0.t_2.O.
            20 -> StackBuilder.RechangeInfo(p, c, T0.t_2.O(9))
            else -> ShareCardsKt.showMacroSummary(p, c, T0.t_2.O(71))
        }
    }
}
