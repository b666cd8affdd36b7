/*
 * Routes two unrelated callbacks, window-inset changes and activity results, to per-screen
 * handling chosen by the integer kind given at construction. Each branch casts target to the
 * screen class that its kind expects, so a mismatched pair fails with a ClassCastException only
 * when the callback fires. Inset branches read inset values by type mask, rewrite margins or
 * padding on the screen's binding views, and then either pass the insets on or consume them.
 * Result branches read the result object, then navigate, finish the hosting activity, toggle a
 * switch, show a dialog, or record notification permission state in preferences and analytics.
 */
package app.callbacks3

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFreeTrialFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallLosingBenefitsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallRestoreSetupMealPlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.SubscriptionExpiredAndCancelFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.GoogleFitIntegrationFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.notifications.NotificationsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.CreateTeam

import activityresult.ActivityResult
import activityresult.ResultCallback
import app.nutrition.progress.CommonHelpers
import app.paywall.ProviderSwitch
import app.support.PermissionChecker
import healthconnect.FitFragmentSupplier
import healthconnect.FitResponseObserver
import settings.NotificationSettingsSheet
import utils.ViewUtils


/**
 * Shared callback whose behaviour is chosen by [kind]; [target] is the object each case acts on.
 */
class CallbackDispatcher : ResultCallback, OnApplyWindowInsetsListener {

    /**
     * Selects the branch in both callbacks; any value not listed falls to each method's else
     * branch, and those two else branches expect different target types.
     */
    val kind: Int
    /**
     * Held as Any and cast inside each branch; it is a strong reference, so the screen stays
     * reachable for as long as this dispatcher is.
     */
    val target: Any

    /**
     * Arguments come as target first, then kind, the reverse of the field declaration order.
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ) : WindowInsetsCompat {
        // Returning insets unchanged lets dispatch continue to child views, while
        // WindowInsetsCompat.CONSUMED stops it there; kinds 12, 17 and 19 pass insets on, and
        // every other kind consumes them.
        return when (this.kind) {
            12 -> {

                val this0 = this.target as PayWallFreeTrialFragment

                // Two masks are read separately: the top of mask 1 drives the header and the
                // bottom of mask 2 drives the action button.
                val imeOrSystemNavigatorInsets = insets.getInsets(1)
                val insets2 = insets.getInsets(2)

                println("imeOrSystemNavigatorInsets ${imeOrSystemNavigatorInsets.top}")

                val params1 = this0.binding!!.headerView.layoutParams as ViewGroup.MarginLayoutParams
                // Worked example: with a top inset of 24 px the header margin becomes dpToPx(10F)
                // + 24, so the fixed gap always sits below the inset.
                params1.topMargin = ViewUtils.dpToPx(10F) + imeOrSystemNavigatorInsets.top
                // Assigning the params back through the setter makes the view request a new
                // layout; mutating the object alone would not trigger one.
                this0.binding!!.headerView.layoutParams = params1

                val params2 = this0.binding!!.actionButton.layoutParams as ConstraintLayout.LayoutParams
                // Here the mask-2 bottom inset is combined with 30 dp by the helper rather than
                // added directly as on the header.
                params2.bottomMargin = CommonHelpers.offsetByDp(30.0F, insets2.bottom)
                this0.binding!!.actionButton.layoutParams = params2


                insets
            }
            13 -> {

                val this0 = this.target as PaywallLosingBenefitsFragment

                val insetsBtttomNavigation = insets.getInsets(2)
                // Mask 519 supplies the top inset for the header, while mask 2 supplies the bottom
                // inset for the two lower views.
                val insetsSystemBars = insets.getInsets(519)

                println("insetsBtttomNavigation $insetsBtttomNavigation")
                val params1 = this0.binding!!.headerView.layoutParams as ConstraintLayout.LayoutParams
                params1.topMargin = CommonHelpers.offsetByDp(50.0F, insetsSystemBars.top)
                this0.binding!!.headerView.layoutParams = params1

                val params2 = this0.binding!!.bottomView.layoutParams as ConstraintLayout.LayoutParams
                // The bottom and footer views both get exactly the mask-2 bottom inset as margin,
                // with no extra spacing added.
                params2.bottomMargin = insetsBtttomNavigation.bottom
                this0.binding!!.bottomView.layoutParams = params2

                val params3 = this0.binding!!.footerView.layoutParams as ConstraintLayout.LayoutParams
                params3.bottomMargin = insetsBtttomNavigation.bottom
                this0.binding!!.footerView.layoutParams = params3

                // Consuming here means child views of v never see these insets, so they cannot
                // apply them a second time.
                WindowInsetsCompat.CONSUMED
            }
            15 -> {

                val this0 = this.target as SubscriptionExpiredAndCancelFragment

                val insetsSystemBars = insets.getInsets(519)
                val insetsBtttomNavigation = insets.getInsets(2)

                println("insetsBtttomNavigation view ${insets.getInsets(WindowInsetsCompat.Type.ime())}")
                println("insetsSystemBars view $insetsSystemBars")

                val params1 = this0.binding!!.titleView.layoutParams as ConstraintLayout.LayoutParams
                // Same pattern as the header of kind 13: 50 dp combined with the mask-519 top
                // inset by the helper.
                params1.topMargin = CommonHelpers.offsetByDp(50.0F, insetsSystemBars.top)
                this0.binding!!.titleView.layoutParams = params1

                val params2 = this0.binding!!.bottomView.layoutParams as ConstraintLayout.LayoutParams
                params2.bottomMargin = insetsBtttomNavigation.bottom
                this0.binding!!.bottomView.layoutParams = params2

                WindowInsetsCompat.CONSUMED
            }
            17 -> {
                val fragment = this.target as CreateTeam
                val systemBarsInsets = insets.getInsets(519)
                // No view is moved here; the mask-519 top inset is published to the shared view
                // model's top-inset flow, and whatever observes that flow positions its own
                // content.
                fragment.mMenuSharedViewModels.topInsetFlow.updateState(
                    null,
                    systemBarsInsets.top
                )
                insets
            }
            19 -> {
                val this0 = this.target as NotificationSettingsSheet
                val systemInsets = insets.getInsets(519)
                val bottomInsets = insets.getInsets(2)

                val params1 = this0.binding!!.bottomView.layoutParams as ConstraintLayout.LayoutParams
                // The bottom view's margin combines 50 dp with the mask-2 bottom inset through the
                // helper.
                params1.bottomMargin = CommonHelpers.offsetByDp(50.0F, bottomInsets.bottom)
                this0.binding!!.bottomView.layoutParams = params1

                val sheetView = v!!
                // The sheet view takes the mask-519 top inset as top padding and forces bottom
                // padding to 0, keeping its left and right padding, since bottom spacing comes
                // from the margin set above.
                sheetView.setPadding(
                    sheetView.paddingLeft,
                    systemInsets.top,
                    sheetView.paddingRight,
                    0
                )
                insets

            }
            else -> {
                // Any kind not matched above ends here and must therefore have a
                // ShoppingListFragment as target.
                val fragment = this.target as ShoppingListFragment
                val systemBarsInsets = insets.getInsets(519)
                val layoutParams = fragment.binding!!.contentView.layoutParams as ConstraintLayout.LayoutParams
                // Worked example: a top inset of 24 px gives a content margin of dpToPx(11F) + 24.
                layoutParams.topMargin = ViewUtils.dpToPx(11F) + systemBarsInsets.top
                fragment.binding!!.contentView.layoutParams = layoutParams
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        // Kinds 10, 11, 14 and 16 are matched; any other kind is treated as a Boolean permission
        // result for a NotificationsFragment, so the expected result type differs per branch.
        when (this.kind) {
            10 -> {
                val activityResult = result as ActivityResult
                val this0 = this.target as PayWallActivity
                // A missing result intent makes both flags false through the elvis fallback, so a
                // result without data does nothing.
                val redoMealPlanSetupAgain = activityResult.data?.getBooleanExtra(
                    "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN",
                    false
                ) ?: false
                val redoMealPlanClose = activityResult.data?.getBooleanExtra(
                    "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_CLOSE",
                    false
                ) ?: false
                // Setup-again starts MenuActivity in a cleared new task, making it the task's only
                // activity, then finishes this one; if both extras are true, the close branch
                // below runs afterwards as well.
                if (redoMealPlanSetupAgain) {
                    val intent = Intent(this0.applicationContext, MenuActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.putExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN", true)
                    this0.startActivity(intent)
                    this0.finish()
                }
                if (redoMealPlanClose) {
                    val intent = Intent()
                    intent.putExtra("FROM_REDO_PLAN", this0.isRedoPlan())
                    // Result code 100 and the FROM_REDO_PLAN extra go back to whichever caller
                    // started this activity for a result.
                    this0.setResult(100, intent)
                    this0.finish()
                }
            }
            11 -> {
                val activityResult = result as ActivityResult
                val this0 = this.target as PayWallFragment
                val redoMealPlanSetupAgain = activityResult.data?.getBooleanExtra(
                    "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN",
                    false
                ) ?: false
                val redoMealPlanClose = activityResult.data?.getBooleanExtra(
                    "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_CLOSE",
                    false
                ) ?: false
                if (redoMealPlanSetupAgain) {
                    // requireContext throws if the fragment is no longer attached when the result
                    // arrives.
                    val intent = Intent(this0.requireContext(), MenuActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.putExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN", true)
                    this0.startActivity(intent)
                    this0.activity?.finish()
                }
                if (redoMealPlanClose) {
                    // The result is set only while the fragment still has an activity; here
                    // FROM_REDO_PLAN carries the current value of isPaywallEnabled.
                    this0.activity?.let { activity ->
                        val intent = Intent()
                        intent.putExtra("FROM_REDO_PLAN", this0.isPaywallEnabled.value)
                        activity.setResult(100, intent)
                    }
                    this0.activity?.finish()
                }
            }
            14 -> {
                val activityResult = result as ActivityResult
                val this0 = this.target as PaywallRestoreSetupMealPlanFragment
                // Only the setup-again extra is read in this branch; a close extra has no effect
                // here.
                if (activityResult.data?.getBooleanExtra(
                        "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN",
                        false
                    ) ?: false
                ) {
                    val intent = Intent(this0.requireContext(), MenuActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.putExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN", true)
                    this0.startActivity(intent)
                    this0.activity?.finish()
                }
            }
            16 -> {

                // Any non-empty set counts as success, even with a single granted entry; only an
                // empty set is handled as refusal.
                val grantedPermissions = result as Set<*>
                val this0 = this.target as GoogleFitIntegrationFragment
                if (grantedPermissions.isNotEmpty()) {
                    this0.setSwitchChecked(true)
                    // Fetching starts only after the switch is turned on, and the observer is tied
                    // to viewLifecycleOwner rather than the fragment itself.
                    this0.getViewModel().fetchFitData().observe(this0.viewLifecycleOwner, FitResponseObserver(this0, 1))
                } else {
                    // The switch is reset before the dialog appears, so the screen never shows a
                    // connection that was refused.
                    this0.setSwitchChecked(false)
                    val alertDialog = AlertDialobOject(
                        this0.getString(R.string.new_calories_from_step_disconnect_health_connect_title),
                        this0.getString(R.string.new_calories_from_step_disconnect_health_connect_description),
                        0,
                        this0.getString(R.string.common_ok),
                        this0.getString(R.string.common_cancel),
                        null,
                        null,
                        ProviderSwitch(15),
                        FitFragmentSupplier(this0, 1),
                        null,
                        null,
                        false,
                        false,
                        false,
                        null,
                        null,
                        false
                    )
                    ViewUtils.showAlertDialog(this0, alertDialog, false, 6)
                }
            }
            else -> {
                val granted = result as Boolean
                val this0 = this.target as NotificationsFragment
                if (granted) {
                    // GRANTED is stored first; on the version 14 path it is overwritten below by
                    // FIRST_PERMISSIONS_ACCEPTED.
                    this0.sharedPreferences.setPostNotificationStatus("GRANTED")
                    Log.d("ANDROID13 - POSTNOTIFICATION", "accepted")
                    this0.mPlanViewmodel.setNotificationsGranted(true)
                    this0.draletoUtilsRefactor.logOsNumberForRestrictions()
                    val version = Build.VERSION.RELEASE
                    Log.d("ANDROID_VERSION", version.toString())
                    try {
                        this0.draletoUtilsRefactor.logOsNumberForRestrictions()
                        // RELEASE is not always a bare integer, so only its leading digits are
                        // read, and the SDK level is used when it has none.
                        val versionCode = version.takeWhile { it.isDigit() }.toIntOrNull()
                            ?: if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) 14 else 13
                        // Worked examples: RELEASE "13" gives 13, "14.0.1" gives 14, and "12"
                        // matches neither branch, so no acceptance callback or analytics event
                        // fires, although the reminder check below still runs.
                        if (versionCode == 13) {
                            // The onboarding prompt bookkeeping changes only when the stored
                            // counter equals exactly 2; the three setters then mark that prompt as
                            // asked and move the related prompt states to 3.
                            if (this0.sharedPreferences.prefs.getInt("testNotiAskShowedTrackCaloriesAfterOnboarding", 0) == 2) {
                                this0.sharedPreferences.markTrackCaloriesAfterOnboardingNotiAsked()
                                this0.sharedPreferences.setTrackCaloriesOnOnboardingNotiShown(3)
                                this0.sharedPreferences.setNotificationAskShowedPlanner(3)
                            }
                            this0.draletoAnalyticManager.logNotificationAccept()
                            this0.onPermissionAccepted()
                        } else if (versionCode >= 14) {
                            this0.sharedPreferences.setPostNotificationStatus("FIRST_PERMISSIONS_ACCEPTED")
                            val analyticManager = this0.draletoAnalyticManager
                            Log.d("LogEvent", "======== logevent setNotificationAcceptNative =======")
                            analyticManager.getEventLogger().logEvent(Bundle(), "notificationAcceptNative")
                            this0.onPermissionAccepted()
                        }
                    } catch (e: Exception) {
                        // Any exception in the version branch is printed and swallowed, so the
                        // reminder check below still runs.
                        e.printStackTrace()
                    }
                    this0.getNotificationHelper()
                    println("permissionsReminders ${PermissionChecker.canScheduleAlarms(this0.requireContext())}")
                    // The flag is set before the check, so the reminder is evaluated only the
                    // first time a grant arrives while remindersChecked is false, even if both
                    // conditions were fine then.
                    if (!this0.remindersChecked) {
                        this0.remindersChecked = true
                        this0.getNotificationHelper()
                        // The reminder appears when either canScheduleAlarms or
                        // areNotificationsEnabled returns false.
                        if (!PermissionChecker.canScheduleAlarms(this0.requireContext()) || !this0.getNotificationHelper().areNotificationsEnabled()) {
                            ViewUtils.showPermissionsReminder(this0)
                        }
                    }
                } else {
                    // DECLINE is written only when no status is stored yet, so an earlier status
                    // survives later denials, while the decline counter below rises by one on
                    // every denial.
                    if (this0.sharedPreferences.getPostNotificationStatus() == null) {
                        this0.sharedPreferences.setPostNotificationStatus("DECLINE")
                    }
                    this0.sharedPreferences.setNotificationIntentsDeclined(this0.sharedPreferences.getNotificationIntentsDeclined() + 1)
                    Log.d("ANDROID13 - POSTNOTIFICATION", "deny")
                    this0.mPlanViewmodel.setNotificationsGranted(false)
                }
            }
        }
    }
}
