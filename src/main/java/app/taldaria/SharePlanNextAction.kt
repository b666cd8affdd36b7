/*
 * The "next" action of the share plan flow. It logs an analytics event, then passes the ids of the
 * selected meal items to onPlanSelected. The event name depends on whether the view model's
 * template has variant "day". The bundle records whether meals were modified and, when a user
 * session exists, the premium flag.
 */
package app.taldaria

import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsLogger
import app.healthconnect2.LogEventTracker
import app.healthconnect.UserSession
import app.sharing.SharePlanViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate
import kotlin.jvm.internal.Ref
import app.meal.sync.MealItemUseCase

class SharePlanNextAction(
    val sharePlanViewModel: SharePlanViewModel,
    val analyticsManager: LogEventTracker,
    val onPlanSelected: (List<Int>) -> Unit,
    val selectedItemsRef: Ref.ObjectRef<List<MealItemUseCase>>,
    val isModifiedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // A null template, or any variant other than "day", takes the second branch and logs
        // sharePlanMealNext.
        val template = sharePlanViewModel.dailyRecordTemplateData.value as DailyrecordTemplate?
        val isDayVariant = template?.variant == "day"
        val noAction = "noAction"
        if (isDayVariant) {
            // mode is "modMeals" when isModifiedState is true and "noAction" otherwise. Both
            // branches build the same bundle and differ only in the event name.
            val mode = if (isModifiedState.value) "modMeals" else noAction
            val bundle = Bundle()
            bundle.putString("mode", mode)
            val user = UserSession.user
            // When no user is in session, the bundle has no premium entry.
            if (user != null) {
                bundle.putBoolean("premium", user.isPremium)
            }
            AnalyticsLogger.logEventWithUser("====== sharePlanDayMealsNext ======== ", bundle, "LogEvent", analyticsManager)
                .logEvent(bundle, "sharePlanDayMealsNext")
        } else {
            val mode = if (isModifiedState.value) "modMeals" else noAction
            val bundle = Bundle()
            bundle.putString("mode", mode)
            val user = UserSession.user
            if (user != null) {
                bundle.putBoolean("premium", user.isPremium)
            }
            AnalyticsLogger.logEventWithUser("====== sharePlanMealNext ======== ", bundle, "LogEvent", analyticsManager)
                .logEvent(bundle, "sharePlanMealNext")
        }
        // The list is read from the ref at click time, so changes made through the ref after
        // construction are used. The ids keep the list's order.
        val selectedItems = selectedItemsRef.element.filter { it.isSelected }
        val selectedIds = selectedItems.map { it.id }
        onPlanSelected.invoke(selectedIds)
    }
}
