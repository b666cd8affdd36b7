/*
 * Reacts to values emitted by the menu screen's observed data and turns each into UI work on the
 * given MenuActivity: dialogs, snackbars, toasts, navigation, screen launches and view-model
 * updates. One class serves many sources, and the constructor's number picks which branch reads
 * the value and how it is cast, so each source needs its own instance with the matching number.
 * Every branch reads and writes state that lives on the activity, such as its view models, shared
 * preferences, the chat-bot background group and the fragment manager. Some branches hand off
 * further work to MenuActionHandler, ProviderSwitch, LiveDataObserver or MenuSyncCoroutine.
 */
package app.menu

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.InfluencerCode
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PromotionalValue
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity

import app.healthconnect.HealthConnectDataTypes
import androidx.health.connect.client.HealthConnectClient
import app.paywall.ProviderSwitch
import app.recipe.LiveDataObserver
import shareplan.ShareAsTemplateBottomSheet
import app.weight.data.DateUtils
import utils.ViewUtils
import androidx.navigation.Navigation as UiHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Date
import androidx.core.os.bundleOf

/**
 * The number fixes the expected value type for the instance's whole life; registering it on a
 * source with a different type makes the casts below throw.
 */
class MenuObserver(val activity: MenuActivity, val number: Int): Observer<Any?> {
    /**
     * LiveData calls onChanged on the main thread, so the view and dialog calls here run directly
     * without switching threads.
     */
    override fun onChanged(it: Any?) {
        when(number){
            0 -> {
                // Throws if the value is null or not a String; a string that matches none of the
                // three keys below does nothing.
                val e = it as String
                when(e){
                    "hasToUpdatedAppMinimunVersion" -> {
                        // Only the positive button carries a handler here, and the negative label
                        // is a single space. The same text is shown for the bugged-version case
                        // below, which differs only in handler id 6.
                        ViewUtils.showAlertDialog(
                            activity,
                            AlertDialobOject(
                                activity.getString(R.string.check_critical_message),
                                activity.getString(R.string.check_critical_message_body),
                                positiveButtonText = activity.getString(R.string.more_information),
                                negativeButtonText = " ",
                                positiveActionListener = MenuActionHandler(activity = activity, actionId = 4),
                            ),
                            flag = false
                        )
                    }
                    "hasToUpdateCurrentStableVersion" -> {
                        // Only this update prompt offers a working "not today" choice, with
                        // ProviderSwitch(18) on the negative button.
                        ViewUtils.showAlertDialog(
                            activity,
                            AlertDialobOject(
                                activity.getString(R.string.installed_version),
                                activity.getString(R.string.current_version),
                                positiveButtonText = activity.getString(R.string.more_information),
                                negativeButtonText = activity.getString(R.string.not_today),
                                negativeActionListener = ProviderSwitch(18),
                                positiveActionListener = MenuActionHandler(activity = activity, actionId = 5),
                            ),
                            flag = true
                        )
                    }
                    "hasToUpdateBuggedVersion" -> {
                        ViewUtils.showAlertDialog(
                            activity,
                            AlertDialobOject(
                                activity.getString(R.string.check_critical_message),
                                activity.getString(R.string.check_critical_message_body),
                                positiveButtonText = activity.getString(R.string.more_information),
                                negativeButtonText = " ",
                                positiveActionListener = MenuActionHandler(activity = activity, actionId = 6),
                            ),
                            flag = false
                        )
                    }
                }
            }
            1 -> {
                // The Boolean is cast but not otherwise read, so the sheet opens on every
                // emission.
                val e = it as Boolean
                // The analytics event is logged only when the current template data has a variant,
                // and the variant is sent under "type". The sheet below opens either way.
                activity.templateViewModel.dailyRecordTemplateData.value?.variant?.let {
                    val bundle = bundleOf("type" to it)
                    Log.d("LogEvent", "====== setSharePlanTemplateOpen $it ======== ")
                    activity.draletoAnalyticManager.eventLogger.logEvent(bundle, "sharePlanTemplateOpen")
                }
                // An empty Bundle is set as arguments, so the sheet starts with no parameters.
                ShareAsTemplateBottomSheet().apply { arguments = Bundle() }
                    .show(activity.supportFragmentManager, "ShareAsTemplateBottomSheet")
            }
            2 -> {
                // Handles the result of a team operation; in both outcomes the loading indicator
                // is hidden before any message appears.
                val e = it as Response<*>
                when(e){
                    is Response.Error -> {
                        e.let {
                            ViewUtils.showLoading(activity, flag = false)
                            // A missing team gets a specific snackbar; every other failure gets
                            // the generic failure toast and is printed to standard output.
                            if (it.failure is Failure.TeamNoExist){
                                ViewUtils.showSnackbar(
                                    activity,
                                    activity.binding.root,
                                    activity.getString(R.string.team_not_exists),
                                    R.drawable.ic_warning
                                )
                            }else{
                                // The toast is launched in a new main-dispatcher scope, so it is
                                // queued after this callback returns rather than shown inline.
                                CoroutineScope(Dispatchers.Main).launch {
                                    app.nutrition.progress.CommonHelpers.showToastFailure(activity)
                                }
                                it.failure.let { println(it) }
                            }
                        }
                    }
                    is Response.Success -> {
                        ViewUtils.showLoading(activity, flag = false)
                        CoroutineScope(Dispatchers.Main).launch {
                            app.nutrition.progress.CommonHelpers.showToastSuccess(activity)
                        }
                    }
                }
                // Runs after both outcomes, and the sheet is dismissed only while it is attached,
                // so a result arriving after the sheet has closed does nothing here.
                if (activity.teamsSheetLazy.value.isAdded){
                    activity.teamsSheetLazy.value.dismiss()
                }
            }
            3 -> {
                // Handles a promotional-code lookup; every path that finishes it hides the
                // chat-bot background group.
                val e = it as Response<PromotionalValue>
                when(e){
                    is Response.Error -> {
                        e.let {
                            it.failure.let { it.printStackTrace() }
                            ViewUtils.showAlertDialog(
                                activity,
                                AlertDialobOject(
                                    activity.getString(R.string.connection_error),
                                    activity.getString(R.string.error_try_again),
                                    positiveButtonText = activity.getString(R.string.accept),
                                ),
                                flag = false
                            )
                            // The group may not be in the current layout, so findViewById can
                            // return null and hiding is then skipped.
                            activity.findViewById<Group>(R.id.segundoPlanoChatBot)?.let {
                                ViewUtils.setVisible(it, flag = false)
                            }
                        }
                    }
                    is Response.Success -> {
                        e.data.let {
                            // A success without an influencer code only hides the group and opens
                            // no paywall.
                            val influencerCode = it.influecerCode
                            if (influencerCode != null){
                                val intent = Intent(activity.applicationContext, PayWallActivity::class.java)
                                // The code gets a fresh window: created now, ending
                                // one day from now.
                                intent.putExtra("INFLUENCER_CODE", InfluencerCode(
                                    id = influencerCode.id,
                                    code = influencerCode.code,
                                    createAt = Date(),
                                    endDate = DateUtils.addDays(1, Date()),
                                    name = influencerCode.name))
                                // Tells PayWallActivity which flow opened it; the referral branch
                                // sends "REFERRAL" under the same key.
                                intent.putExtra("PAYWALL_COMES_FROM", "INFLUENCER")
                                activity.startActivity(intent)
                            }
                        }
                        activity.findViewById<Group>(R.id.segundoPlanoChatBot)?.let {
                            ViewUtils.setVisible(it, flag = false)
                        }
                    }
                }
            }
            4 -> {
                // A null discount does nothing, and a non-null one starts watching available
                // products with the activity as lifecycle owner. LiveDataObserver in mode 11 then
                // forwards them to MenuActivityHandler action 7.
                val e = it as TemporaryDiscount?
                if (e != null){
                    activity.paywallViewModel.availableProducts.observe(activity, LiveDataObserver(MenuActivityHandler(activity, 7), 11))
                }
            }
            5 -> {
                // Handles a referral-code lookup; the chat-bot background group is hidden after
                // both the error and the success path.
                val e = it as Response<ReferralCode?>
                when(e){
                    is Response.Error -> {
                        e.let {
                            // Only UserNotAllowed gets a dialog, with ProviderSwitch(18) on both
                            // buttons. Every failure, including that one, is then printed.
                            when(it.failure){
                                is Failure.UserNotAllowed -> {
                                    ViewUtils.showAlertDialog(
                                        activity,
                                        AlertDialobOject(
                                            activity.getString(R.string.not_available),
                                            activity.getString(R.string.referral_not_available_user_message),
                                            positiveButtonText = activity.getString(R.string.accept),
                                            negativeActionListener = ProviderSwitch(18),
                                            positiveActionListener = ProviderSwitch(18),
                                        ),
                                        flag = false
                                    )
                                }
                            }
                            it.failure.let { println(it) }
                        }
                        activity.findViewById<Group>(R.id.segundoPlanoChatBot)?.let {
                            ViewUtils.setVisible(it, flag = false)
                        }
                    }
                    is Response.Success -> {
                        // With no loaded user, a success only hides the group. A premium user gets
                        // the already-premium dialog instead of the paywall.
                        val user = activity.mainViewModel.user.value
                        if (user != null) {
                            if (user.isPremium){
                                ViewUtils.showAlertDialog(
                                    activity,
                                    AlertDialobOject(
                                        activity.getString(R.string.already_premium_title),
                                        activity.getString(R.string.already_premium_message),
                                        positiveButtonText = activity.getString(R.string.accept),
                                    ),
                                    flag = false
                                )
                            }else {
                                e.data.let {
                                    // A success with a null referral code opens nothing. Otherwise
                                    // the code goes to PayWallActivity under ARGS_REFERRAL_CODE,
                                    // with "REFERRAL" as the source.
                                    if (it != null){
                                        val intent = Intent(activity.applicationContext, PayWallActivity::class.java)
                                        activity.findViewById<Group>(R.id.segundoPlanoChatBot)?.let {
                                            ViewUtils.setVisible(it, flag = false)
                                        }
                                        intent.putExtra("ARGS_REFERRAL_CODE", it)
                                        intent.putExtra("PAYWALL_COMES_FROM", "REFERRAL")
                                        activity.startActivity(intent)
                                    }
                                }
                            }
                            activity.findViewById<Group>(R.id.segundoPlanoChatBot)?.let {
                                ViewUtils.setVisible(it, flag = false)
                            }
                        }
                    }
                }
            }
            6 -> {
                // Carries the outcome of the Health Connect permission request. True starts a
                // sync, and false shows a dialog that offers to open Health Connect through
                // MenuActionHandler action 7.
                val e = it as Boolean
                if (e){
                    // One timestamp is taken and written as both the first and the last fetch
                    // time, so the next sync window for each chosen kind starts now.
                    val now = Date()
                    // The user's sync type chooses which timestamps are reset. A null user or an
                    // unknown type leaves all of them untouched, but the sync below still starts.
                    when (activity.mainViewModel.user.value?.preferences?.exercisePreferences?.healthSyncType) {
                        "exercisesAndNeat" ->{
                            activity.sharedPreferences.setLastHealthConnectFetchSynchronizationExercises(DateUtils.dateToString(now))
                            activity.sharedPreferences.setFirstHealthConnectFetchSynchronizationExercises(DateUtils.dateToString(now))
                            activity.sharedPreferences.setLastHealthConnectFetchSynchronizationNeat(DateUtils.dateToString(now))
                            activity.sharedPreferences.setFirstHealthConnectFetchSynchronizationNeat(DateUtils.dateToString(now))
                        }
                        "exercises" ->{
                            activity.sharedPreferences.setLastHealthConnectFetchSynchronizationExercises(DateUtils.dateToString(now))
                            activity.sharedPreferences.setFirstHealthConnectFetchSynchronizationExercises(DateUtils.dateToString(now))
                        }
                        "neat" ->{
                            activity.sharedPreferences.setLastHealthConnectFetchSynchronizationNeat(DateUtils.dateToString(now))
                            activity.sharedPreferences.setFirstHealthConnectFetchSynchronizationNeat(DateUtils.dateToString(now))
                        }
                    }
                    Log.d("HealthConnect", "Fetch Health Connect after asking permission")
                    // The sync runs in a new IO scope detached from this callback. The view model
                    // goes into the parameter named activity, and the true flag marks that
                    // permission was just granted.
                    CoroutineScope(Dispatchers.IO).launch {
                        MenuSyncCoroutine(
                            activity = activity.menuViewModel,
                            isGainedPermissionCalled = true
                        )
                    }
                }else{
                    ViewUtils.showAlertDialog(
                        activity,
                        AlertDialobOject(
                            activity.applicationContext.getString(R.string.update_health_connect_permission),
                            activity.applicationContext.getString(R.string.update_health_connect_permission_message),
                            positiveButtonText = activity.applicationContext.getString(R.string.go_to_health_connect),
                            negativeButtonText = activity.applicationContext.getString(R.string.maybe_later),
                            negativeActionListener = ProviderSwitch(18),
                            positiveActionListener = MenuActionHandler(activity, 7),
                        ),
                        flag = false
                    )
                }
            }
            7 -> {
                // Only a Success starts the permission request; any other response is ignored.
                val e = it as Response<*>
                when(e){
                    is Response.Success -> {
                        try {
                            // The request is made only when the Health Connect SDK reports itself
                            // available. It asks through the activity's launcher for the basic
                            // data types, with no extra input.
                            if (HealthConnectClient.getSdkStatus(activity) == HealthConnectClient.SDK_AVAILABLE){
                                activity.imagePickerLauncher.launch(HealthConnectDataTypes.basicTypes, null)
                            }
                        }catch (e: Exception){
                            // A failed permission request is ignored.
                        }
                    }
                    else -> {}
                }
            }
            8 -> {
                // True opens onboarding, and finish removes the menu from the back stack so Back
                // does not return to it; false does nothing.
                if (it as Boolean){
                    activity.startActivity(Intent(activity, OnBoardingActivity::class.java))
                    activity.finish()
                }
            }
            9 -> {
                // Same effect as branch 8: true opens onboarding and closes the menu.
                if (it as Boolean){
                    activity.startActivity(Intent(activity, OnBoardingActivity::class.java))
                    activity.finish()
                }
            }
            10->{
                // The Boolean is not read. Any emission closes the sync-plan dialog and moves the
                // activity's nav host to the plan screen.
                val e = it as Boolean
                activity.dismissSyncPlanDialog()
                // A null options and navigator extras argument means the plan screen opens with no
                // arguments and default navigation behaviour.
                UiHelpers.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.planFragmentUI, null, null)
                activity.dismissSyncPlanDialog()
            }
            11->{
                val e = it as Boolean
                // Only true reloads the main view model's initial data; false is ignored.
                if(e){
                    println("fetch health connect onResume")
                    activity.mainViewModel.loadInitialData()
                }
            }
            12 -> {
                // The value is cast but not read, so true and false both mark the paywall as
                // cancelled.
                val e = it as Boolean


                // Setting value directly is allowed because onChanged runs on the main thread.
                activity.paywallViewModel.cancelledState.value = true

            }
            else -> {
                // Every number not handled above ends here and must emit a Boolean. The current
                // day's record is refreshed only when one is loaded and has an ID.
                val e = it as Boolean
                activity.dailyRecordViewModel.dailyRecordByDate.value?.dailyRecordID?.let { id ->
                    activity.dailyRecordViewModel.refreshDailyRecord(id)
                }

            }
        }
    }
}
