/*
 * Holds every value and callback the plan list needs and passes them to PlanLazyListContent in a
 * single call when invoked during composition. Only three values are worked out at call time: the
 * plan day's enabled flag and id, read from appdata, and the current size of the currentDate list.
 * Everything else goes through as stored. Seven argument slots, the first and six after
 * updateAndGetMealTypes, are filled with null.
 */
package app.plan2

import androidx.compose.runtime.Composable
import app.plan.banner.DailyRecordPlanData
import app.plan.banner.PlanUiState
import app.plan.list.PlanLazyListContent
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Renderiza la lista del plan.
 */
internal class MealPlanItem2(
    private val appdata: PlanUiState,
    private val currentDate: SnapshotStateList<Int>,
    private val currentUser: User,
    private val viewModel: u0.b_2,
    private val WakeLockManager: Double,
    private val appState: DailyRecordPlanData?,
    private val currentDateLocal: dm.c_2,
    private val dynamoDbHandler: Boolean,
    private val DATALogMethod: Boolean,
    private val updateAndGetMealTypes: (Any?) -> Unit,
    private val GetNutritionData: () -> Unit,
    private val ApiClient: () -> Unit,
    private val ChatProtocol: () -> Unit,
    private val appUtils: (Any?) -> Unit,
    private val FoodData: () -> Unit,
    private val StartNotification: () -> Unit,
    private val onDismiss: () -> Unit,
    private val aws: () -> Unit,
    private val CrashlyticsReminder: () -> Unit,
    private val postJson: () -> Unit,
    private val onShowBlogDialog: () -> Unit,
    private val showBlogDialog: (Any?) -> Unit,
    private val clearAndLoadFoodData: () -> Unit,
    private val onShowReportDialog: () -> Unit,
    private val onShowQuickTipDialog: () -> Unit,
    private val ToolbarRed: () -> Unit,
    private val AddLogFollowers: (Any?) -> Unit,
) {
    /**
     * Reading currentDate.size inside composition ties this call to that snapshot list, so adding
     * or removing an entry recomposes it. The constructor fields do not change for the life of the
     * instance.
     */
    @Composable
    operator fun invoke() {
        val planDay = appdata.planDay
        // A missing plan day counts as not enabled, so the list gets false.
        val enabled = planDay?.enabled ?: false
        // With no plan day the id falls back to 0L. For example, planDay == null gives id 0 and
        // enabled false.
        val id = planDay?.id ?: 0L
        // The list length goes in as the last argument.
        val size = currentDate.size
                      // The arguments are positional and must stay in the order of
                      // PlanLazyListContent's parameters. Swapping two lambdas of the same type
                      // would still compile but would wire the wrong action.
                      PlanLazyListContent(
                          null,
                          currentUser,
                          id,
                          viewModel,
                          WakeLockManager,
                          appState,
                          currentDateLocal,
                          dynamoDbHandler,
                          DATALogMethod,
                          enabled,
                          updateAndGetMealTypes,
                          null,
                          null,
                          null,
                          null,
                          null,
                          null,
                          GetNutritionData,
                          ApiClient,
                          ChatProtocol,
                          appUtils,
                          FoodData,
                          StartNotification,
                          onDismiss,
                          aws,
                          CrashlyticsReminder,
                          postJson,
                          onShowBlogDialog,
                          showBlogDialog,
                          clearAndLoadFoodData,
                          onShowReportDialog,
                          onShowQuickTipDialog,
                          ToolbarRed,
                          AddLogFollowers,
                          size,
                      )
    }
}
