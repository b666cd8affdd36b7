/*
 * Handles values emitted by the flows that drive a LogItemBottomSheet, with _kind choosing which
 * handler receives the value. Each value is cast to its handler's type, so a collector must be
 * attached only to a flow of the matching type. Most handlers ignore null, apply the value to the
 * sheet's views, tabs or child fragments, then write null or false back through the sheet's view
 * models so the same event is not handled twice. Handlers share sheet state such as
 * currentFragment, hasTallariaResultsBackPending and the food lists, and binding!! throws if the
 * sheet's binding is null when a value arrives.
 */
package planner.tutorial

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseFragmentActions
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaResultsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RecipeTallaria
import Ud.AppConstants
import app.planner.tallaria.TallariaMode
import utils.ViewUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.UUID

// Collects the flows observed by the log item sheet; _kind selects which handler runs.
class LogItemFlowCollector(val sheet: LogItemBottomSheet, val _kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(
        value: Any?
    ) {
        // Kinds 0 to 14 each map to one handler; any other kind, negative ones included, falls
        // through to onItemSelected.
        when (_kind) {
            0 -> run<Unit> {
                onIngredientAction(value as Pair<String, DatabaseFragmentActions>)
            }
            1 -> run<Unit> {
                onTallariaResults(value as List<*>?)
            }
            2 -> run<Unit> {
                onForceDismiss(value as Boolean?)
            }
            3 -> run<Unit> {
                onVoiceAccess(value as Boolean?)
            }
            4 -> run<Unit> {
                onVoiceReset(value as Boolean?)
            }
            5 -> run<Unit> {
                onNavigation(value as AppConstants?)
            }
            6 -> run<Unit> {
                onSearchVisible(value as Boolean?)
            }
            7 -> run<Unit> {
                onSearchEnabled(value as Boolean?)
            }
            8 -> run<Unit> {
                onLogItemCreated(value as Boolean?)
            }
            9 -> run<Unit> {
                onOpenView(value as String?)
            }
            10 -> run<Unit> {
                onCanScroll(value as Boolean?)
            }
            11 -> run<Unit> {
                onCardIndex(value as Int?)
            }
            12 -> run<Unit> {
                onCloseResults(value as Boolean?)
            }
            13 -> run<Unit> {
                onResultFragment(value as Fragment?)
            }
            14 -> run<Unit> {
                onTallariaMode(value as TallariaMode?)
            }
            else -> run<Unit> {
                onItemSelected(value as Boolean?)
            }
        }
    }

    private suspend fun onIngredientAction(b: Pair<String, DatabaseFragmentActions>) {
        val (receivedLogId, action) = b
        // Events carrying another sheet's logId are ignored.
        if (receivedLogId == sheet.logId) {
            if (action !is DatabaseFragmentActions.AddIngredientToList) {
                if (action is DatabaseFragmentActions.Close) {
                    return
                }
                // Close returns without changes; any action other than AddIngredientToList or
                // Close throws NoWhenBranchMatchedException.
                throw NoWhenBranchMatchedException()
            }
            val food = action.food
            // uid is taken from the plannerFoods size before the add. With 3 planner foods the new
            // food gets uid 3, even when it goes into selectedFoods instead.
            food.uid = sheet.plannerViewModel.plannerFoods.size
            // A random UUID gives each added food a distinct uniqueID, even when the same food is
            // added twice.
            food.uniqueID = UUID.randomUUID().toString()
            val foodsToUse = if (sheet.isFromAddingButtonFlag()) sheet.selectedFoods else sheet.plannerViewModel.plannerFoods
            foodsToUse.add(food)
            sheet.updateAddButton()
        }
    }

    private suspend fun onTallariaResults(items: List<*>?) {
        if (items == null) {
            return
        }
        // Only the first result feeds the snackbar, and the cast throws if that element is another
        // type. An empty list skips the snackbar but still clears the event.
        val item = items.firstOrNull() as RecipeTallaria?
        if (item != null) {
            val message = sheet.getString(2132017935, item.name)
            ViewUtils.showSnackbar(sheet, sheet.binding!!.root, message, null, false, null, null, null, 252)
        }
        sheet.logViewModel.tallariaResultEvent.j(null)
    }

    private suspend fun onForceDismiss(value: Boolean?) {
        println("forceLogItemsTallariaDismissss ")
        // A false value returns before any reset, so only a true value ever reaches
        // setForceDismiss(false).
        if (value == null || !value) {
            return
        }
        // Dismisses only when the sheet was opened from the adding button or is in
        // share-as-template mode; otherwise the true value stays set.
        if (!sheet.isFromAddingButtonFlag()) {
            if (!sheet.isShareAsTemplateMode()) {
                return
            }
        }
        // The tallaria-dismissed flag is reset before dismiss and the force-dismiss flag after it.
        sheet.plannerViewModel.setTallariaDismissed(false)
        sheet.dismiss()
        sheet.plannerViewModel.setForceDismiss(false)
    }

    private suspend fun onVoiceAccess(value: Boolean?) {
        if (value == null) {
            return
        }
        if (value) {
            // Visibility follows hasVoiceAccess(), not the event value; false only skips to the
            // next call.
            // The voice tab (LogItemBottomSheet.resetVoiceState hides it when voice is disabled).
            ViewUtils.setVisible(sheet.binding!!.voiceLogItems, sheet.hasVoiceAccess())
        }
        sheet.plannerViewModel.voiceAccessEvent.j(null)
    }

    private suspend fun onVoiceReset(value: Boolean?) {
        if (value == null) {
            return
        }
        // Only true resets the voice state, but false still clears the event.
        if (value) {
            sheet.resetVoiceState()
        }
        sheet.plannerViewModel.voiceResetEvent.j(null)
    }

    private suspend fun onNavigation(constants: AppConstants?) {
        if (constants == null) {
            return
        }
        // Any other destination is consumed without effect.
        if (constants.destination == "search_database") {
            sheet.constrainToDatabaseButton()
            sheet.showDatabaseTab()
        }
        sheet.plannerViewModel.consumeNavigation(null)
    }

    private suspend fun onSearchVisible(value: Boolean?) {
        if (value == null) {
            return
        }
        ViewUtils.setVisible(sheet.binding!!.searchButton, value)
        sheet.logViewModel.setValue(null)
    }

    private suspend fun onSearchEnabled(value: Boolean?) {
        if (value == null) {
            return
        }
        sheet.binding!!.searchButton.isEnabled = value
        sheet.logViewModel.setSearchEnabled(null)
    }

    private suspend fun onLogItemCreated(value: Boolean?) {
        Log.d("CreateRecipe", "logItemId = ${sheet.fragmentSource}. databaseViewModel.logItemCurrentId ${sheet.plannerViewModel.logItemCurrentId}")
        if (value == null) {
            return
        }
        println("FRAGMENT TAG ${sheet.tag}")
        Log.d("CreateRecipe", "enter")
        // Both true and false clear the log item id. Only true refreshes the add button and, on
        // the tallaria results screen, clicks it.
        if (value) {
            Log.d("CreateRecipe", "enter 2")
            sheet.plannerViewModel.clearLogItemId(null)
            sheet.updateAddButton()
            if (sheet.currentFragment is TallariaResultsFragment) {
                Log.d("CreateRecipe", "enter 3")
                sheet.binding!!.btnAddingFood.performClick()
            }
        } else {
            Log.d("CreateRecipe", "enter 4")
            sheet.plannerViewModel.clearLogItemId(null)
        }
    }

    private suspend fun onOpenView(tagId: String?) {
        if (tagId == null) {
            return
        }
        // Navigation is cleared before the tag is checked, so an unknown tag is consumed too.
        sheet.mainViewModel.setNavigation(null)
        if (tagId == "openTallariaVoice") {
            Log.d("LogItemOpenView", "setting view tallaria voice")
            // Identity comparison: the voice tab is shown only when voiceFragment is not already
            // current, so a repeated event changes nothing.
            if (sheet.currentFragment !== sheet.voiceFragment) {
                Log.d("LogItemOpenView", "setting view tallaria voice 2")
                sheet.constrainToVoiceButton()
                sheet.showVoiceTab()
            }
        } else if (tagId == "openBelderia") {
            Log.d("LogItemOpenView", "setting view belderia")
            val currentFrag = sheet.currentFragment
            val scanner = sheet.scannerFragment
            if (currentFrag !== scanner) {
                Log.d("LogItemOpenView", "setting view belderia 2")
                // The preference defaults to true when unset. Whenever it reads true, it is
                // written as false and updateScanMode is called, whether or not the scanner is
                // already showing.
                if (sheet.sharedPreferences.preferences.getBoolean("ARGS_IS_BARCODE_SELECTED", true)) {
                    sheet.sharedPreferences.setBarcodeSelected(false)
                    sheet.foodViewModel.updateScanMode(false, false, true)
                }
                sheet.constrainToRecipeButton()
                sheet.showScannerTab()
            } else if (sheet.sharedPreferences.preferences.getBoolean("ARGS_IS_BARCODE_SELECTED", true)) {
                sheet.sharedPreferences.setBarcodeSelected(false)
                sheet.foodViewModel.updateScanMode(false, false, true)
            }
        } else if (tagId == "dataBaseFavorites") {
            sheet.constrainToDatabaseButton()
            sheet.showDatabaseTab()
        }
    }

    private suspend fun onCanScroll(canScrollVertically: Boolean?) {
        if (canScrollVertically == null) {
            return
        }
        println("CANSCROLLVERTICALLY $canScrollVertically")
        // Unlike most handlers, this one does not clear its source, so it reapplies on each
        // emitted value.
        ViewUtils.setVisible(sheet.binding!!.viewSeperatorTallaria, canScrollVertically)
    }

    private suspend fun onCardIndex(cardIndex: Int?) {
        if (cardIndex == null) {
            return
        }
        // Hiding runs in a new coroutine on the sheet's lifecycle scope, so hideCardEvent is
        // cleared right after launch, possibly before the card is hidden. Index 0 hides the scan
        // card, 1 the voice card, and any other value nothing.
        sheet.lifecycleScope.launch {
            HideOneCardContinuation(cardIndex, sheet)()
        }
        sheet.plannerViewModel.hideCardEvent.j(null)
    }

    private suspend fun onCloseResults(value: Boolean?) {
        // Both true and false close the results; only null is ignored.
        if (value == null) {
            return
        }
        val transaction = sheet.childFragmentManager.beginTransaction()
        // currentFragment!! throws if no child fragment is current, and currentFragment itself is
        // not cleared here.
        transaction.j(sheet.currentFragment!!)
        transaction.g(false)
        LogItemBottomSheet.showBadges(sheet)
        sheet.hasTallariaResultsBackPending = false
        sheet.logViewModel.setValue(false)
        sheet.logViewModel.closeResultsEvent.j(null)
    }

    private suspend fun onResultFragment(resultFragment: Fragment?) {
        if (resultFragment == null) {
            return
        }
        val transaction = sheet.childFragmentManager.beginTransaction()
        // The result fragment goes into frmDialogLogItem and becomes currentFragment, which
        // onCloseResults later acts on.
        transaction.e(R.id.frmDialogLogItem, resultFragment, null)
        transaction.g(false)
        sheet.currentFragment = resultFragment
        // Only tallaria results leave a back step pending; any other fragment sets the log view model
        // value to false.
        if (resultFragment is TallariaResultsFragment) {
            sheet.hasTallariaResultsBackPending = true
        } else {
            sheet.logViewModel.setValue(false)
        }
        sheet.refreshData()
        sheet.logViewModel.openFragmentEvent.j(null)
    }

    private suspend fun onTallariaMode(mode: TallariaMode?) {
        if (mode == null) {
            return
        }
        // Every mode except TALLARIA_VOICE opens the tallaria tab.
        if (mode != TallariaMode.TALLARIA_VOICE) {
            sheet.showTallariaTab()
        } else {
            sheet.showVoiceTab()
        }
        sheet.logViewModel.tallariaModeEvent.j(null)
        // Switching modes clears any back step left pending by onResultFragment and sets the log
        // view model value to false, as onCloseResults does.
        sheet.hasTallariaResultsBackPending = false
        sheet.logViewModel.setValue(false)
        sheet.logViewModel.setTallariaMode(null)
    }

    private suspend fun onItemSelected(isItemSelected: Boolean?) {
        if (isItemSelected == null) {
            return
        }
        // In fragment mode the action view stays hidden whatever the selection; otherwise its
        // visibility follows isItemSelected.
        if (!sheet.isFragmentMode()) {
            ViewUtils.setVisible(sheet.binding!!.actionView, isItemSelected)
        } else {
            ViewUtils.setVisible(sheet.binding!!.actionView, false)
        }
        sheet.plannerViewModel.setItemSelected(null)
    }
}
