/*
 * Wraps one of twelve composable calls as a single @Composable no-argument lambda, chosen by kind
 * and given two captured values plus a Boolean. invoke casts captured1 and captured2 to the types
 * that call needs, so the kind given at construction must match what was captured, or composition
 * throws ClassCastException. Casts to List and function types check only the outer type, so a
 * wrong element or parameter type surfaces later, when the value is used.
 */
package app.ui.compose

import actions.PaywallActions
import androidx.compose.runtime.Composable
import bodymeasures.ZalreTecList
import activitylevel.CalorieSettingsScreen
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import common.ComposeUtils
import app.database.tab.DatabaseViewModel
import dialogs.DialogState
import progress.photo.UiEventHandler
import app.background.ComposeHelpers
import app.ui.compose2.MacrosSummary
import notifications.NotificationComposables
import paywall.PayWallViewModel
import app.food.screen.NutritionActionLambda
import progress.ProgressUiHelpers
import app.sharing.ShareSheetFunction0
import sharing.MigrateRecordsContinuation
import sharing.showCloseHeader
import status.CoroutineUtils
import utils.AppUtils
import androidx.fragment.app.FragmentActivity

/**
 * Lambda that wraps multiple composable functions
 * These creates composable UI content with @Composable annotation
 */
class ComposableContentLambda private constructor(private val kind: Int, private val captured1: Any?, private val someBoolean: Boolean, private val captured2: Any?) : @Composable () -> Unit {
    /**
     * The first and third constructors take the same values in a different order and both pass the
     * given kind through.
     */
    constructor(captured1: Any?, someBoolean: Boolean, captured2: Any?, changed: Int, kind: Int) : this(kind, captured1, someBoolean, captured2)
    /**
     * Sets kind to 8 itself, so paywall actions and an activity are typed at compile time and
     * always reach the paywallActionsBar branch.
     */
    constructor(someBoolean: Boolean, captured1: PaywallActions, captured2: FragmentActivity, changed: Int) : this(8, captured1, someBoolean, captured2)
    constructor(captured1: Any?, captured2: Any?, someBoolean: Boolean, changed: Int, kind: Int) : this(kind, captured1, someBoolean, captured2)

    @Composable
    override fun invoke() {
        // Any kind outside 0 to 10 reaches the else branch, which expects a list of triples and a
        // pair of strings.
        when (kind) {
            // Each callee takes someBoolean at its own argument position, so any change to a
            // branch must follow that callee's parameter order.
            0 -> ImportDataComposables.AppStepsToImportScreen(captured1 as String, someBoolean, captured2 as (String) -> Unit)
            1 -> MacrosSummary.showMealMacros(captured1 as DailyRecord, someBoolean, captured2 as PayWallViewModel)
            2 -> AppUtils.DatabaseList(captured1 as DatabaseViewModel, captured2 as List<com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShoppingListItem>, someBoolean)
            3 -> CalorieSettingsScreen.premiumFeatures(captured1 as User, someBoolean, captured2 as NutritionActionLambda)
            4 -> com.facebook.appevents.n_2.f(captured1 as ComposeParams, captured2 as User, someBoolean)
            5 -> ComposeUtils.ShareTemplateOptions(captured1 as MigrateRecordsContinuation, someBoolean, captured2 as UiEventHandler)
            6 -> showCloseHeader(captured1 as ComposeParams, someBoolean, captured2 as ShareSheetFunction0)
            7 -> ComposeHelpers.ZalreTecDetails(captured1 as ZalreTecList, captured2 as DialogState, someBoolean)
            8 -> ComposeUtils.paywallActionsBar(someBoolean, captured1 as PaywallActions, captured2 as FragmentActivity)
            9 -> CoroutineUtils.StatusLabel(captured1 as String, someBoolean, captured2 as () -> Unit)
            10 -> NotificationComposables.showNotification(captured1 as String, captured2 as String, someBoolean)
            else -> ProgressUiHelpers.show(captured1 as List<Triple<String, Int, Int>>, captured2 as Pair<String, String>, someBoolean)
        }
    }
}
