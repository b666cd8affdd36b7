/*
 * Turns coach actions from a flow into navigation inside the coach screen. Each non-null
 * CoachAction passed to emit is first folded so that all team actions share one branch. Its enum
 * ordinal then picks one of three outcomes: starting an activity, showing a dialog or bottom sheet
 * on the given fragment manager, or pushing a state update into one of the coach fragment's view
 * models. The handler keeps no state beyond the fragment, fragment manager and context it is built
 * with, and it reaches every view model through that fragment. After most branches the coach view
 * model's pending action is reset to null.
 */
package coach

import app.paywall.ProviderSwitch
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import navigation.NavigationHelper
import app.callbacks.ActionDispatcher
import coach.chat.ui.CoachAction
import coach.chat.ui.CoachChatSource
import progress.photo.CheckInDialogState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.activities.ProfilePlanActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodActivity
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.HealthConnectActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.obvaBex.view.SyncPlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelActivity
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.SettingsInterfaceFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.OpenDraletoCoachData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.ReportBugEnum
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dialog.ReportBugDialog
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.familyPlan.SettingsFamilyPlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.CheckInsActivity
import createfood.CreateFoodUIState
import app.dialogs.ExportPlanBottomSheet
import dialogs.StreakScreenBottomSheet
import im.crisp.client.ChatActivity
import im.crisp.client.Crisp
import im.crisp.client.data.SessionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.DialogFactory
import logitem.AppUtils
import navigation.AppConstants2
import app.navigation.NavigationTab
import paywall.SendPaywallEventRoutine
import extensions.showAlertDialog
import app.recipe.ui.CreateRecipeUIState
import app.referral.ui.ReferralBottomSheetFragment
import reportbug.ReportBugFragment
import app.share2.AllDay
import app.sharing.ShareBottomSheet
import app.water.ui.WaterIntakeFragment

/**
 * A FlowCollector of nullable actions, so it can be passed straight to a flow's collect call. The
 * three constructor values are the only objects it works through.
 */
class CoachActionHandler(
    val draletoCoachFragment: DraletoCoachFragment,
    val fragmentManager: FragmentManager,
    val context: Context
) : FlowCollector<CoachAction?> {

    /**
     * A null value returns at once, before the pending action is reset. A non-null value runs at
     * most one branch and then clears the pending action.
     */
    override suspend fun emit(value: CoachAction?) {
        var coachAction = value ?: return
        // Every team-related action is handled like JOIN_TEAMS.
        if (coachAction == CoachAction.JOIN_TEAMS || coachAction == CoachAction.INVITE_TO_TEAMS || coachAction == CoachAction.LEAVE_TEAMS || coachAction == CoachAction.SEND_MESSAGE_TO_TEAM || coachAction == CoachAction.CREATE_TEAM || coachAction == CoachAction.TEAM_NOTIFICATION) {
            coachAction = CoachAction.JOIN_TEAMS
        }
        // Branches are chosen by the enum's ordinal, not by name, so reordering or inserting
        // CoachAction entries changes which screen each action opens. For example, CREATE_TEAM is
        // first replaced by JOIN_TEAMS, so it runs whichever branch JOIN_TEAMS's ordinal selects.
        val ordinal = coachAction.ordinal
        val draletoCoachFragment = this.draletoCoachFragment
        val fragmentManager = this.fragmentManager
        val context = this.context
        when (ordinal) {
            0 -> {
                val intent = Intent(context, ProfilePlanActivity::class.java)
                val navigationTab = NavigationTab.PLAN_TAB
                intent.putExtra("FITI_COACH", "userDataSettings")
                draletoCoachFragment.startActivity(intent)
            }
            1 -> {
                // Reads the chat id from the current chat state at the moment of the action. The
                // coach data is put into the bundle only when that id is non-null; otherwise the
                // settings sheet gets an empty bundle.
                val chatId = draletoCoachFragment.coachViewModel.chatStateHolder.state.value.chatId
                val bundle = Bundle()
                val settingsInterfaceFragment = SettingsInterfaceFragment()
                if (chatId != null) {
                    val longValue: Long = chatId
                    bundle.putSerializable("OpenDraletoCoachData", OpenDraletoCoachData(longValue))
                }
                settingsInterfaceFragment.arguments = bundle
                settingsInterfaceFragment.show(fragmentManager, "SettingsInterfaceFragment")
            }
            2 -> draletoCoachFragment.startActivity(Intent(context, ExerciseLevelActivity::class.java))
            3 -> {
                // The sheet's arguments are built from two flag keys paired with the two boolean
                // values given here.
                val bundleOfFlags = NavigationHelper.bundleOfFlags("ARGS_IS_BOTTOMSHEET", "ARGS_IS_FROM_FASTING", true, false)
                val numberOfMealsFragment = NumberOfMealsFragment()
                numberOfMealsFragment.arguments = bundleOfFlags
                numberOfMealsFragment.show(fragmentManager, "NumberOfMealsFragment")
            }
            4 -> {
                val title = context.getString(R.string.ns_team_invite_title)
                val message = context.getString(R.string.ns_team_invite_message)
                val actionText = context.getString(R.string.ns_team_invite_action)
                val closeText = context.getString(R.string.ns_team_invite_close)
                // The negative button gets the ProviderSwitch and the positive button gets the
                // ActionDispatcher, which is given both the context and the coach fragment.
                val providerSwitch = ProviderSwitch(15)
                val actionDispatcher = ActionDispatcher(context, draletoCoachFragment, 25)
                draletoCoachFragment.showAlertDialog(
                    AlertDialobOject(
                        title,
                        message,
                        positiveButtonText = actionText,
                        negativeButtonText = closeText,
                        negativeAction = providerSwitch,
                        positiveAction = actionDispatcher
                    )
                )
            }
            5 -> {
                // Same target activity as ordinal 0 and ProfilePlanActivity's other launches; only
                // the FITI_COACH string differs, and that string is what tells the pair apart.
                val intent2 = Intent(context, ProfilePlanActivity::class.java)
                val navigationTab2 = NavigationTab.PLAN_TAB
                intent2.putExtra("FITI_COACH", "goalAndCaloriesSettings")
                draletoCoachFragment.startActivity(intent2)
            }
            6 -> {
                val referralBottomSheetFragment = ReferralBottomSheetFragment()
                val bundle2 = Bundle()
                bundle2.putString("ARGS_SOURCE", "")
                referralBottomSheetFragment.arguments = bundle2
                referralBottomSheetFragment.show(fragmentManager, "ReferralBottomSheet")
            }
            7 -> {
                // Unlike the ProfilePlanActivity launches, the FITI_COACH extra here is a boolean
                // rather than a screen name.
                val intent3 = Intent(context, FasticActivity::class.java)
                intent3.putExtra("FITI_COACH", true)
                draletoCoachFragment.startActivity(intent3)
            }
            8 -> {
                val bundleBoolean = BaseUtils.bundleBoolean("ARGS_IS_BOTTOMSHEET", true)
                val syncPlanFragment = SyncPlanFragment()
                syncPlanFragment.arguments = bundleBoolean
                syncPlanFragment.show(fragmentManager, "SyncPlanFragment")
            }
            9 -> {
                val reportBugFragment = ReportBugFragment()
                val bundle3 = Bundle()
                bundle3.putBoolean("ARGS_IS_FROM_DRALETO_COACH", true)
                reportBugFragment.arguments = bundle3
                reportBugFragment.show(fragmentManager, "WidgetWalkThroughBottomSheet")
            }
            10 -> {
                val bundle4 = Bundle()
                val waterIntakeFragment = WaterIntakeFragment()
                waterIntakeFragment.arguments = bundle4
                waterIntakeFragment.show(fragmentManager, "WaterBottomSheet")
            }
            11 -> {
                // The share type carries the preview-share text read from the fragment's
                // resources. The sheet is told it was not opened from a screenshot.
                val shareAllDay = AllDay(text = draletoCoachFragment.getString(R.string.gv_preview_share))
                val shareBottomSheet = ShareBottomSheet()
                val bundle5 = Bundle()
                bundle5.putBoolean("IS_FROM_SCREENSHOT", false)
                bundle5.putSerializable("ARGS_INPUT_SHARE_TYPE", shareAllDay)
                bundle5.putString("SHARE_BOTTOM_SHEET_SOURCE", "recipe")
                shareBottomSheet.arguments = bundle5
                shareBottomSheet.show(fragmentManager, "ShareBottomSheet")
            }
            12 -> {
                val exportPlanBottomSheet = ExportPlanBottomSheet()
                exportPlanBottomSheet.arguments = Bundle()
                exportPlanBottomSheet.show(fragmentManager, "EXPORT_PLAN")
            }
            13 -> {
                val dietViewModel = draletoCoachFragment.dietViewModel
                // Opens nothing directly. It replaces the diet view model's meal UI state with a
                // fresh create-food state tagged with a source, and whatever observes that state
                // reacts.
                if (dietViewModel != null) {
                    dietViewModel.updateMealUiState(CreateFoodUIState(source = "CreateFoodBottomSheet"))
                }
            }
            // Like the branch above, this only sets a new recipe UI state on the diet view model.
            14 -> draletoCoachFragment.dietViewModel.updateRecipeUiState(CreateRecipeUIState(true))
            // Ordinals 15 and 16 build the same database log-item sheet and differ only in the
            // last string, which selects favourites or the user's own foods.
            15 -> AppUtils.createLogItemSheet(null, AppConstants2.SEARCH_DATABASE, false, NavigationTab.PLAN_TAB, "dataBaseFavorites").show(fragmentManager, "LogItemBottomSheet")
            16 -> AppUtils.createLogItemSheet(null, AppConstants2.SEARCH_DATABASE, false, NavigationTab.PLAN_TAB, "dataBaseMyFoods").show(fragmentManager, "LogItemBottomSheet")
            17 -> draletoCoachFragment.startActivity(Intent(context, CompareFoodActivity::class.java))
            18 -> {
                // Ordinals 18 and 19 show the same ReportBugDialog; only the ARGS_TYPE value taken
                // from ReportBugEnum differs.
                val type = ReportBugEnum.REPORT_BUG.type
                val bundle6 = Bundle()
                bundle6.putInt("ARGS_TYPE", type)
                bundle6.putBoolean("IS_FROM_POPUP", true)
                val reportBugDialog = ReportBugDialog()
                reportBugDialog.arguments = bundle6
                reportBugDialog.show(fragmentManager, "ReportBugDialog")
            }
            19 -> {
                val type2 = ReportBugEnum.REPORT_DATABASE.type
                val bundle7 = Bundle()
                bundle7.putInt("ARGS_TYPE", type2)
                bundle7.putBoolean("IS_FROM_POPUP", true)
                val reportBugDialog2 = ReportBugDialog()
                reportBugDialog2.arguments = bundle7
                reportBugDialog2.show(fragmentManager, "ReportBugDialog")
            }
            20 -> {
                val progressTrackerViewModel = draletoCoachFragment.progressTrackerViewModel
                // Ordinals 20 to 24 all do the same thing: copy the current check-in state with
                // its dialog state set to OPEN. If the current state is null, the safe call yields
                // null and null is what gets passed on.
                val checkInUIState = draletoCoachFragment.progressTrackerViewModel.checkInState.value
                progressTrackerViewModel.updateCheckInState(checkInUIState?.copy(dialogState = CheckInDialogState.OPEN))
            }
            21 -> {
                val progressTrackerViewModel2 = draletoCoachFragment.progressTrackerViewModel
                val checkInUIState2 = draletoCoachFragment.progressTrackerViewModel.checkInState.value
                progressTrackerViewModel2.updateCheckInState(checkInUIState2?.copy(dialogState = CheckInDialogState.OPEN))
            }
            22 -> {
                val progressTrackerViewModel3 = draletoCoachFragment.progressTrackerViewModel
                val checkInUIState3 = draletoCoachFragment.progressTrackerViewModel.checkInState.value
                progressTrackerViewModel3.updateCheckInState(checkInUIState3?.copy(dialogState = CheckInDialogState.OPEN))
            }
            23 -> {
                val progressTrackerViewModel4 = draletoCoachFragment.progressTrackerViewModel
                val checkInUIState4 = draletoCoachFragment.progressTrackerViewModel.checkInState.value
                progressTrackerViewModel4.updateCheckInState(checkInUIState4?.copy(dialogState = CheckInDialogState.OPEN))
            }
            24 -> {
                val progressTrackerViewModel5 = draletoCoachFragment.progressTrackerViewModel
                val checkInUIState5 = draletoCoachFragment.progressTrackerViewModel.checkInState.value
                progressTrackerViewModel5.updateCheckInState(checkInUIState5?.copy(dialogState = CheckInDialogState.OPEN))
            }
            25 -> {
                // Ordinals 25 and 26 open the check-ins list view and differ only in the openView
                // extra, list mode versus image mode.
                val intent4 = Intent(context, CheckInsActivity::class.java)
                intent4.putExtra("CHECKINS_VIEWMODE", "VIEW_LIST_MODE")
                val navigationTab3 = NavigationTab.PLAN_TAB
                intent4.putExtra("openView", "checkInsListMode")
                draletoCoachFragment.startActivity(intent4)
            }
            26 -> {
                val intent5 = Intent(context, CheckInsActivity::class.java)
                intent5.putExtra("CHECKINS_VIEWMODE", "VIEW_LIST_MODE")
                val navigationTab4 = NavigationTab.PLAN_TAB
                intent5.putExtra("openView", "checkInsImageMode")
                draletoCoachFragment.startActivity(intent5)
            }
            27 -> {
                // Without a loaded user this branch returns from emit directly, so the pending
                // action is not reset in that case.
                val user = draletoCoachFragment.userViewModel.user.value
                if (user == null) {
                    return
                }
                val paywallViewModel = draletoCoachFragment.paywallViewModel
                // The paywall event is sent in the paywall view model's own scope, so it runs
                // alongside the chat launch rather than before it. The Crisp session segment and
                // event are set after the chat activity has been requested.
                paywallViewModel.viewModelScope.launch(block = SendPaywallEventRoutine(paywallViewModel, user))
                draletoCoachFragment.startActivity(Intent(context, ChatActivity::class.java))
                Crisp.setSessionSegment("paywall_premium")
                Crisp.pushSessionEvent(SessionEvent("event_paywall_premium", SessionEvent.Color.ORANGE))
            }
            28 -> {
                // Shows a loading spinner while the streak data loads off the main thread, then opens the streak sheet.
                draletoCoachFragment.lifecycleScope.launch {
                    // Runs in the fragment's lifecycleScope, so the work is cancelled if the
                    // fragment's lifecycle is destroyed. Because it is launched rather than
                    // awaited, emit returns and clears the pending action before the streak sheet
                    // appears.
                    val spinnerDialog = DialogFactory.newSpinnerDialog()
                    spinnerDialog.show(fragmentManager, "draletoLoading")
                    withContext(Dispatchers.IO) {
                        draletoCoachFragment.streakViewModel.loadStreak()
                    }
                    spinnerDialog.dismiss()
                    val streakScreenBottomSheet = StreakScreenBottomSheet()
                    streakScreenBottomSheet.arguments = Bundle()
                    streakScreenBottomSheet.show(fragmentManager, "StreakScreenBottomSheet")
                }
            }
            29 -> {
                val source = draletoCoachFragment.coachViewModel.source
                val centralSource = CoachChatSource.CENTRAL
                // When the coach's source is the central screen, the calendar item of the host
                // activity's bottom navigation is selected instead of starting a new activity. If
                // the fragment has no activity or the view is not found, nothing happens.
                if (source == "central") {
                    val activity = draletoCoachFragment.activity
                    val bottomNavigationView: NavigationBarView? = if (activity != null) activity.findViewById<BottomNavigationView>(R.id.bottom_nav) else null
                    if (bottomNavigationView != null) {
                        bottomNavigationView.selectedItemId = R.id.nav_item_calendar
                    }
                } else {
                    // From any other source the team screen is reached by starting SplashActivity
                    // with openView set to team.
                    val intent6 = Intent(context, SplashActivity::class.java)
                    val navigationTab5 = NavigationTab.PLAN_TAB
                    intent6.putExtra("openView", "team")
                    draletoCoachFragment.startActivity(intent6)
                }
            }
            else -> when (ordinal) {
                // Ordinals 30 to 34 and any above 40 reach the empty else below and only clear the
                // pending action.
                35 -> draletoCoachFragment.startActivity(Intent(context, MealPlanBuilderActivity::class.java))
                36 -> {
                    // Ordinals 36, 39 and 40 use requireContext, which throws if the fragment is
                    // not attached, instead of the constructor's context.
                    val contextRequireContext3 = draletoCoachFragment.requireContext()
                    val intent7 = Intent(contextRequireContext3, ProfilePlanActivity::class.java)
                    val navigationTab6 = NavigationTab.PLAN_TAB
                    intent7.putExtra("FITI_COACH", "manageSubscription")
                    draletoCoachFragment.startActivity(intent7)
                }
                37 -> {
                    val bundleBoolean2 = BaseUtils.bundleBoolean("is_bottom_sheet", true)
                    val settingsFamilyPlanFragment = SettingsFamilyPlanFragment()
                    settingsFamilyPlanFragment.arguments = bundleBoolean2
                    // Shown on the fragment's parentFragmentManager rather than on the fragment
                    // manager passed to this handler.
                    settingsFamilyPlanFragment.show(draletoCoachFragment.parentFragmentManager, "SettingsFamilyPlanFragment")
                }
                38 -> {
                    // Uses the fragment's current context, which is nullable, rather than the
                    // constructor's context.
                    val fragmentContext = draletoCoachFragment.context
                    val intent8 = Intent(fragmentContext, HealthConnectActivity::class.java)
                    intent8.putExtra("CUSTOM_ANIMATION", true)
                    draletoCoachFragment.startActivity(intent8)
                }
                39 -> {
                    val contextRequireContext5 = draletoCoachFragment.requireContext()
                    val intent9 = Intent(contextRequireContext5, ProfilePlanActivity::class.java)
                    val navigationTab7 = NavigationTab.PLAN_TAB
                    // Ordinals 39 and 40 open ProfilePlanActivity and differ only in openView,
                    // shopping list versus profile.
                    intent9.putExtra("openView", "shoppingList")
                    draletoCoachFragment.startActivity(intent9)
                }
                40 -> {
                    val contextRequireContext6 = draletoCoachFragment.requireContext()
                    val intent10 = Intent(contextRequireContext6, ProfilePlanActivity::class.java)
                    val navigationTab8 = NavigationTab.PLAN_TAB
                    intent10.putExtra("openView", "profile")
                    draletoCoachFragment.startActivity(intent10)
                }
                else -> {
                }
            }
        }
        // Resets the coach view model's pending action to null for every branch that finishes
        // normally, including ordinals with no branch. Work started asynchronously, such as the
        // streak load, may still be running at this point.
        draletoCoachFragment.coachViewModel.pendingAction.update(null)
    }
}
