/*
 * Turns values from several flows into UI reactions in MenuActivity: each instance is bound to one
 * activity and a fixed kind, and emit picks a branch by that kind and casts the value to the type
 * that branch expects. Branches show snackbars, toasts, bottom sheets and dialogs, navigate,
 * adjust layout or the bottom navigation, or start background coroutines in view-model scopes.
 * Several branches then write null back to a view-model field or flow, so the value they just
 * handled counts as consumed. Kinds 1 to 14 have their own branches; any other kind reads the
 * value as a Pair of Boolean and Number, so a collector must be attached to a flow whose element
 * type matches its kind or the cast fails.
 */
package app.menu

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataResponse
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.FamilyPlanBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.BottomNavigationBarStatus
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.HealthConnectDataResponse
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.InsertWeightResponse
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerRedirect
import app.callbacks5.FamilyPlanMethod
import app.plan.FirstSyncResult
import dailyrecord.PlanDataBlock
import dailyrecord.RecordSyncTask
import dailyrecord.StreakUpdateTask
import app.dialogs.MessageInputFragment
import dialogs.UpdateAppBottomSheet
import paywall.FamilyPlanSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.NavigationTab
import ui.showCaloriesAdjustmentDialog
import extensions.setVisible
import utils.ViewUtils.showAlertDialog
import utils.ViewUtils.showSnackbar
import weight.WeightChangeCallback
import kotlin.math.abs
import app.utils.AppUtils

/**
 * Flow collectors used by MenuActivity; [kind] selects which value is handled.
 */
class MenuActivityCollector(
    val activity: MenuActivity,
    val kind: Int
) : FlowCollector<Any?> {

    constructor(scope: CoroutineScope, activity: MenuActivity, kind: Int) : this(activity, kind)

    /**
     * Runs in the collecting coroutine for every value, so the view and fragment calls below
     * assume collection happens on the main thread.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                // Only nullness is tested, so false triggers the snackbar exactly like true.
                if (value as Boolean? != null) {
                    val root = activity.binding.root
                    val message = activity.getString(2132021557)
                    showSnackbar(activity, root, message)
                    // Resetting the source to null marks the share event as handled; a null
                    // arriving here does nothing.
                    activity.sharePlanViewModel.planShared.value = null
                }
            }

            2 -> {
                // As in kind 1, any non-null Boolean, false included, opens the sheet.
                if (value as Boolean? != null) {
                    val sheet = UpdateAppBottomSheet()
                    sheet.arguments = Bundle()
                    sheet.show(activity.supportFragmentManager, "UpdateAppBottomSheet")
                    // Cleared after show so the same request does not open a second sheet.
                    activity.mainViewModel.showUpdateApp.value = null
                }
            }

            3 -> {
                // The cast is to a non-null type, so a null value throws here instead of being
                // skipped.
                val initializedInfo = value as FirstSyncResult
                // The activity flag makes this a one-time setup: the first FirstSyncResult sets
                // it, and later ones are ignored even if they carry a different user.
                if (!activity.isInitialized) {
                    activity.isInitialized = true
                    val user = initializedInfo.user

                    val dailyRecordViewModel = activity.dailyRecordViewModel
                    // The liveData builder runs its block in the daily-record view model's
                    // context, and observing with the activity ties the observer to the activity
                    // lifecycle.
                    liveData(dailyRecordViewModel.coroutineContext, block = PlanDataBlock(dailyRecordViewModel, null)).observe(
                        activity,
                        MenuObserver2(activity, user, 1)
                    )
                }
            }

            4 -> {
                val response = value as HealthConnectDataResponse?
                if (response != null) {
                    val user = activity.mainViewModel.userLiveData.value
                    if (user != null) {
                        val weightViewModel = activity.weightViewModel
                        val applicationContext = activity.applicationContext
                        val currentUser = activity.mainViewModel.userLiveData.value
                        if (currentUser != null) {
                            val changeLogic = response.changeLogicWeightResponse
                            // If the user is missing or there is no change-logic part,
                            // healthConnectData is left untouched and keeps its value.
                            if (changeLogic != null) {
                                showCaloriesAdjustmentDialog(
                                    weightViewModel,
                                    applicationContext,
                                    currentUser,
                                    activity,
                                    changeLogic.caloriesToAdd,
                                    changeLogic.caloriesUpdated,
                                    MenuActivityAction(activity, 12),
                                    WeightChangeCallback(activity, user)
                                )
                                // The response is consumed once the dialog has been requested
                                activity.mainViewModel.healthConnectData.update { null }
                            }
                        }
                    }
                }
            }

            5 -> {
                (value as Boolean?)?.let { success ->
                    val isConnected = activity.mDraletoUtilsRefactor.hasInternetTransport()
                    // Both an internet transport and a true value are required; a false value or
                    // no connection starts nothing.
                    if (isConnected && success) {
                        val dailyRecordViewModel = activity.dailyRecordViewModel
                        // Two independent coroutines are launched, the record sync on the IO
                        // dispatcher and MenuSyncTask on the main view model's default dispatcher,
                        // with no ordering between them.
                        dailyRecordViewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = RecordSyncTask(dailyRecordViewModel, null)
                        )

                        val mainViewModel = activity.mainViewModel
                        mainViewModel.viewModelScope.launch(block = MenuSyncTask(mainViewModel, null))
                    }
                }
            }

            6 -> {
                val message = value as String?
                if (message != null) {
                    val root = activity.binding.root
                    // Same rendering as kind 7; the two branches differ only in which view model's
                    // message they clear afterwards.
                    showSnackbar(activity, root, message, 2131232913, bottomMarginDp = 70)
                    activity.planViewModel.setSnackbarMessage(null)
                }
            }

            7 -> {
                val message = value as String?
                if (message != null) {
                    val root = activity.binding.root
                    showSnackbar(activity, root, message, 2131232913, bottomMarginDp = 70)
                    // Clearing the main view model's message keeps the same text from being shown
                    // again.
                    activity.mainViewModel.setSnackbarMessage(null)
                }
            }

            8 -> {
                val method = value as FamilyPlanMethod?
                if (method != null) {
                    // The generic error only produces a toast and leaves the family plan metadata
                    // unchanged.
                    if (method == FamilyPlanMethod.FAMILY_PLAN_GENERIC_ERROR) {
                        Toast.makeText(
                            activity.applicationContext,
                            activity.getString(2132017307),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val source = FamilyPlanSource.MENU_ACTIVITY
                        val sheet = FamilyPlanBottomSheet()
                        val bundle = Bundle()
                        // The sheet reads the method and the source back from these argument keys.
                        bundle.putSerializable("FAMILY_PLAN_METHOD", method)
                        bundle.putSerializable("FamilyPlanBottomSheetSource", source)
                        sheet.arguments = bundle
                        sheet.show(activity.supportFragmentManager, "")

                        val familyPlanMetadata = activity.familyPlanMetadata
                        // If no metadata is present, current is null and null is written back;
                        // otherwise only shouldShowBottomSheet is switched off in the copy.
                        val current = familyPlanMetadata.metadata.value as CreateFamilyPlanMetadataResponse?
                        familyPlanMetadata.mutableMetadata.value =
                            current?.copy(shouldShowBottomSheet = false)
                    }
                }
            }

            9 -> {
                (value as InsertWeightResponse?)?.let { insertWeightResponse ->
                    val user =
                        activity.mainViewModel.userLiveData.value ?: return@let

                    val progress = insertWeightResponse.advancePercentage
                    // Goal achieved means progress at or above 100, yet the when below matches
                    // exactly 100, so values above 100 yield no notice.
                    val isGoalAchieved = progress >= 100
                    // Maps progress to title, description and icon: for example 30 falls in
                    // 25..49, 60 in 50..74, and 80 in 75..99; below 25 the result is null and no
                    // dialog appears.
                    val noticeInfo: Triple<String, String, Int>? = when (progress) {
                        in 25..49 -> {
                            Triple(
                                activity.getString(2132017883),
                                activity.getString(2132017884),
                                2131231390
                            )
                        }

                        in 50..74 -> {
                            Triple(
                                activity.getString(2132017887),
                                activity.getString(2132017888),
                                2131231391
                            )
                        }

                        in 75..99 -> {
                            Triple(
                                activity.getString(2132017887),
                                activity.getString(2132017888),
                                2131231392
                            )
                        }

                        // run lets a missing metric preference or mass unit return null from the
                        // block, which skips the dialog for the goal case.
                        100 -> run {
                            val currMacroNutrientsAchievement = user.fetchCurrentPhase()
                            val currentMetricPreferences =
                                user.preferences?.metricPreferences ?: return@run null
                            val massUnit =
                                currentMetricPreferences.fetchMassVolumeToShow() ?: return@run null
                            // Absolute difference to one decimal plus the unit, so a difference of
                            // -3.4 with unit kg becomes "3.4 kg"; the sign is carried by
                            // gainedOrLost instead.
                            val initialToCurrentWeight: String = "${
                                AppUtils.formatDecimals(
                                    abs(currMacroNutrientsAchievement.weightDifference()),
                                    1
                                )
                            } $massUnit"

                            // A positive weight difference picks the first string; zero or
                            // negative picks the second.
                            val gainedOrLost: String =
                                if (currMacroNutrientsAchievement.weightDifference() > 0.0) activity.getString(2132017674) else activity.getString(
                                    2132017675
                                )

                            // With a phase start date the text also includes the elapsed weeks;
                            // without one only gainedOrLost and the weight are formatted in.
                            val weeks: String =
                                if (user.diet.phaseStartDateUTC != null) {
                                    // The first label is used only when the elapsed weeks are
                                    // exactly 1 in absolute value, so -1 and 1 both get it.
                                    val weekLabel = if (abs(currMacroNutrientsAchievement.elapsedWeeks()) == 1) activity.getString(
                                        2132018194
                                    )
                                        .lowercase() else activity.getString(2132018207).lowercase()

                                    // Format arguments in order: direction word, weight with unit,
                                    // raw elapsed weeks (sign kept), week label.
                                    activity.getString(
                                        2132017881,
                                        gainedOrLost,
                                        initialToCurrentWeight,
                                        currMacroNutrientsAchievement.elapsedWeeks().toString(),
                                        weekLabel
                                    )
                                } else activity.getString(
                                    2132017882,
                                    gainedOrLost,
                                    initialToCurrentWeight
                                )

                            Triple(
                                activity.getString(2132017880),
                                weeks,
                                2131231392
                            )
                        }

                        else -> null
                    }

                    if (noticeInfo != null) {
                        val description: String = noticeInfo.second

                        // Button texts switch on isGoalAchieved, so the 25 to 99 notices and the
                        // 100 notice offer different choices.
                        val textBtnRight =
                            if (isGoalAchieved) activity.getString(2132020780) else activity.getString(
                                2132019176
                            )
                        val textBtnLeft =
                            if (isGoalAchieved) activity.getString(2132020779) else activity.getString(
                                2132017596
                            )

                        // Both button actions get isGoalAchieved and differ only by their index, 0
                        // and 1.
                        showAlertDialog(
                            activity,
                            AlertDialobOject(
                                noticeInfo.first,
                                description,
                                noticeInfo.third,
                                textBtnRight,
                                textBtnLeft,
                                null,
                                null,
                                WeightGoalChoiceAction(isGoalAchieved, activity, 0),
                                WeightGoalChoiceAction(isGoalAchieved, activity, 1),
                                null,
                                null,
                                !isGoalAchieved,
                                false,
                                false,
                                null,
                                null,
                                false
                            ),
                            false
                        )
                    }

                    // Cleared even when no dialog was shown
                    activity.mainViewModel.insertWeightResponse.update { null }
                }
            }

            10 -> {
                val redirect = value as ProgressTrackerRedirect?
                if (redirect != null) {
                    // Both redirects open the same destination on the same nav host and then tell
                    // the plan tab which section to show.
                    if (redirect is ProgressTrackerRedirect.MacrosRedirect) {
                        Navigation.findNavController(activity, 2131364739).navigate(2131364974, null, null)
                        activity.mainViewModel.navigateToPlanTab("openLastAction")
                    } else if (redirect is ProgressTrackerRedirect.WaterRedirect) {
                        Navigation.findNavController(activity, 2131364739).navigate(2131364974, null, null)
                        activity.mainViewModel.navigateToPlanTab("waterSection")
                    }
                    // Any other redirect subtype skips navigation but is still cleared.
                    activity.mainViewModel.progressTrackerRedirect.update { null }
                }
            }

            11 -> {
                // A null value resets the top margin to 0 rather than leaving the last one in
                // place.
                val topMargin = value as Int?
                if (topMargin != null) {
                    val root: View = activity.binding.root
                    // Requires the root's layout params to be MarginLayoutParams; otherwise this
                    // cast throws.
                    val params = root.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = topMargin
                    // Reassigning layoutParams is what requests a new layout, since changing the
                    // field alone does not.
                    root.layoutParams = params
                } else {
                    val root: View = activity.binding.root
                    val params = root.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = 0
                    root.layoutParams = params
                }
            }

            12 -> {
                if (value as Boolean? != null) {
                    // Setting the extra to false in the activity intent means later reads of that
                    // intent no longer see the animation request.
                    if (activity.intent.getBooleanExtra("SHOW_STREAK_BANNER_ANIMATION", false)) {
                        activity.intent.putExtra("SHOW_STREAK_BANNER_ANIMATION", false)
                    }
                    val dailyRecordViewModel = activity.dailyRecordViewModel
                    // The streak update runs on IO in the daily-record view model's scope, so it
                    // outlives this emit call.
                    dailyRecordViewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = StreakUpdateTask(dailyRecordViewModel, null)
                    )
                }
            }

            13 -> {
                // GONE and HIDE both hide the bar; a null status shows it, the same as VISIBLE.
                when (value as BottomNavigationBarStatus?) {
                    BottomNavigationBarStatus.GONE -> setVisible(activity.binding.bottomNav, false)
                    BottomNavigationBarStatus.HIDE -> setVisible(activity.binding.bottomNav, false)
                    BottomNavigationBarStatus.VISIBLE -> setVisible(activity.binding.bottomNav, true)
                    null -> setVisible(activity.binding.bottomNav, true)
                }
            }

            14 -> {
                val tab = value as NavigationTab?
                if (tab != null) {
                    // Only this one menu item is restyled; its icon and title follow the tab
                    // ordinal.
                    val item = activity.binding.bottomNav.menu.findItem(2131364819)
                    // Ordinal 4 leaves the current icon and title unchanged
                    when (tab.ordinal) {
                        0 -> {
                            item.setIcon(2131232871)
                            item.setTitle(2132021486)
                        }

                        1 -> {
                            item.setIcon(2131233581)
                            item.setTitle(2132021427)
                        }

                        2 -> {
                            item.setIcon(2131232583)
                            item.setTitle(2132021157)
                        }

                        3 -> {
                            item.setIcon(2131232713)
                            item.setTitle(2132021411)
                        }

                        // Ordinals above 5 also match no branch and leave the item as it is.
                        5 -> {
                            item.setIcon(2131232710)
                            item.setTitle(2132022459)
                        }
                    }
                } else {
                    // Without a tab the last saved key is used, with "search_database" when it is
                    // absent or stored as null.
                    val lastAction = activity.sharedPreferences.preferences
                        .getString("lastActionDatabaseNavbar", "search_database") ?: "search_database"
                    // The key is converted back to a tab through NavigationTab.fromKey and passed
                    // to the main view model.
                    activity.mainViewModel.setNavbarItem(NavigationTab.fromKey(lastAction))
                }
            }

            else -> {
                (value as Pair<Boolean, Number>?)
                    ?.also {
                        // The daily record is updated for every non-null pair, whether or not the
                        // dialog opens.
                        activity.dailyRecordViewModel.onUpdate(null)
                        val isSubscribed = it.first
                        val rating = it.second

                        if (isSubscribed) {
                            val fragment = MessageInputFragment()
                            val bundle = Bundle()
                            // The rating is truncated to an Int, so 8.7 is passed as 8.
                            bundle.putInt("NPS_VALUE", rating.toInt())
                            fragment.arguments = bundle
                            fragment.show(
                                activity.supportFragmentManager,
                                "NpsMeesageDialogFragment"
                            )
                        }
                    }
            }
        }
    }
}
