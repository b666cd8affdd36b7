/*
 * Runs one of two actions, chosen by which constructor built the object. The order (Context,
 * PlanViewModel, ComponentActivity?) checks notification and exact-alarm permissions and may show
 * OnboardingNotificationBottomSheet, recording that in the view model. The order (PlanViewModel,
 * ComponentActivity?, Context) logs meal plan builder events and opens MealPlanBuilderActivity.
 */
package app.actions

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.bottomsheet2.OnboardingNotificationBottomSheet
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity

class PlanMenuAction : Function0 <Unit> {
    /**
     * Set only by the constructors: 1 selects the meal plan builder launch, 0 the permission
     * check.
     */
    val handleNotch: Int
    val planViewModel: PlanViewModel
    val viewModelLogEventsPlan: ComponentActivity?
    val currentActivity: Context

    constructor(
        planViewModel: PlanViewModel,
        viewModelLogEventsPlan: ComponentActivity?,
        currentActivity: Context,
    ) {
        handleNotch = 1
        this.planViewModel = planViewModel
        this.viewModelLogEventsPlan = viewModelLogEventsPlan
        this.currentActivity = currentActivity
    }

    constructor(
        currentActivity: Context,
        planViewModel: PlanViewModel,
        viewModelLogEventsPlan: ComponentActivity?,
    ) {
        handleNotch = 0
        this.currentActivity = currentActivity
        this.planViewModel = planViewModel
        this.viewModelLogEventsPlan = viewModelLogEventsPlan
    }

    override fun invoke() {
        when (handleNotch) {
            0 -> {
                var hasNotificationPermission = false
                // Below API 33 there is no POST_NOTIFICATIONS runtime permission, so it counts as
                // granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    hasNotificationPermission = true

                } else {
                    if (ContextCompat.checkSelfPermission(
                            currentActivity,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        hasNotificationPermission = true 
                    }
                }
                val hasExactAlarmPermission: Boolean
                // canScheduleExactAlarms exists only from API 31, so older versions count as
                // allowed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    hasExactAlarmPermission = true 
                } else {
                    val alarmManager =
                        currentActivity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    hasExactAlarmPermission = alarmManager.canScheduleExactAlarms()
                }
                // A missing exact-alarm permission alone shows the sheet only once.
                if ((!hasNotificationPermission || !hasExactAlarmPermission && !planViewModel.isOnboardingNotificationBottomSheet) &&
                    (!NotificationManagerCompat.from(currentActivity).areNotificationsEnabled() || !hasExactAlarmPermission)
                ) {
                    val activity = viewModelLogEventsPlan as? FragmentActivity
                    // Showing a fragment after its manager has saved state throws, so the sheet is
                    // skipped then. The flag stays unset, so a later call can try again.
                    if (activity != null && !activity.supportFragmentManager.isStateSaved) {
                        // The flag is set just before show and only on this path, so a skipped
                        // sheet leaves it false.
                        planViewModel.isOnboardingNotificationBottomSheet = true
                        val bundle = Bundle()
                        val onboardingBottomSheet = OnboardingNotificationBottomSheet()
                        onboardingBottomSheet.arguments = bundle
                        onboardingBottomSheet.show(
                            activity.supportFragmentManager,
                            ""
                        )
                    }
                }
            }
            else -> {
                // Both events are logged before the null check, so they are sent even when no
                // activity is given and nothing opens.
                val logEventTracker = planViewModel.logEventTracker
                logEventTracker.logMealPlanBuilderStart("first week", null)
                logEventTracker.logMealPlanBuilderEntryPoint("banner")
                val context = viewModelLogEventsPlan
                    ?: return 
                // The options are built from viewModelLogEventsPlan, while the intent and
                // startActivity use currentActivity.
                val options = ActivityOptionsCompat.makeCustomAnimation(
                    context, 2130772053, 2130772064
                )
                val intent =
                    Intent(
                        currentActivity,
                        MealPlanBuilderActivity::class.java
                    )
                intent.putExtra(
                    "IS_FROM_MENU_ACTIVITY",
                    true
                )
                currentActivity.startActivity(intent, options.toBundle())
            }
        }
    }
}
