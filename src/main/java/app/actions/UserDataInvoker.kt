/*
 * Holds every argument of one profile screen call, so the screen can be run again later with
 * exactly the same inputs. The Suppress line gives access to updateChangedFlags, which is internal
 * to the Compose runtime. The class is shaped as a (Composer?, Int) -> Unit, the form Compose uses
 * for restart lambdas, so calling it redraws the content with the fields captured at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.callbacks5.SwitchCallback
import app.compose.Modifier2
import app.database.tab.ActionLambda
import app.dialog.DialogState
import app.paywall.ProviderSwitch
import app.plan.banner.DailyRecordPlanData
import app.text.TextStyleSpec
import app.ui.UiUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * Restart lambda that re-invokes the profile screen content with the captured arguments.
 */
class UserDataInvoker(
    val modifier: Modifier2,
    val user: User,
    val dateMillis: Long,
    val state: DialogState,
    val weight: Double?,
    val plan: DailyRecordPlanData,
    val textStyle: TextStyleSpec,
    val enabled: Boolean,
    val visible: Boolean,
    val darkMode: Boolean,
    val onChange: (Int) -> Unit,
    val onAction: ActionLambda,
    val onSwitch: SwitchCallback,
    val onActionSecondary: ActionLambda,
    val onSwitchSecondary: SwitchCallback,
    val onSwitchTertiary: SwitchCallback,
    val paywallSwitch: ProviderSwitch,
    val onBack: () -> Unit,
    val onUpgrade: () -> Unit,
    val onRestore: () -> Unit,
    val onSelectPlan: (Int) -> Unit,
    val onManage: () -> Unit,
    val onCancel: () -> Unit,
    val onRestorePurchases: () -> Unit,
    val onTerms: () -> Unit,
    val onPrivacy: () -> Unit,
    val onHelp: () -> Unit,
    val onLogout: () -> Unit,
    val onEdit: (Int) -> Unit,
    val onDelete: () -> Unit,
    val onShare: () -> Unit,
    val onOpen: () -> Unit,
    val onClose: () -> Unit,
    val onResult: (Int) -> Unit,
    val mealType: Int,
    extra88: Int,
) : (Composer?, Int) -> Unit {
    /**
     * p1 is the composer for the new pass and goes straight to ProfileScreenContent, while p2 is
     * ignored.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        // The changed mask is derived from the constant 1 rather than from p2, so each
        // re-invocation passes the same flags whatever the caller supplies.
        var changed = updateChangedFlags(1)
        // Fields are passed in constructor order, followed by mealType, the composer and the mask.
        // This order must match ProfileScreenContent's parameter list, because several
        // neighbouring callbacks share a type and a swap would still compile.
        UiUtils.ProfileScreenContent(modifier, user, dateMillis, state, weight, plan, textStyle, enabled, visible, darkMode, onChange, onAction, onSwitch, onActionSecondary, onSwitchSecondary, onSwitchTertiary, paywallSwitch, onBack, onUpgrade, onRestore, onSelectPlan, onManage, onCancel, onRestorePurchases, onTerms, onPrivacy, onHelp, onLogout, onEdit, onDelete, onShare, onOpen, onClose, onResult, mealType, p1, changed)
    }
}
