/*
 * Packs many small deferred actions into one zero-argument function type: each instance holds a
 * target object and an integer kind, and invoke() casts the target to the type that kind expects
 * and then runs that branch. Kinds that only trigger work return Unit, while others build and
 * return a value such as an adapter, a parameter bundle, a flag read from an intent or a calorie
 * summary. The caller must pair each kind with a target of the matching type, because a mismatch
 * only shows up as a ClassCastException when invoke runs.
 */
package app.healthconnect2

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.callbacks.ActionDispatcher
import app.callbacks.ComposeParamsAction
import app.callbacks.MealComposeAction
import app.callbacks5.FamilyPlanMethod
import app.callbacks5.FamilyPlanCallback
import app.callbacks5.TrialCallback
import app.constants.AppConstants3
import app.feature.screens.SendMessageAction
import app.healthconnect.HealthConnectPermissionManager
import app.menu.MenuViewModel
import app.menu.NotificationBottomSheet
import app.nutrition.progress.ProgressTrackerViewModel2
import app.plan.PlanViewModel
import app.plan3.ExerciseSearchViewModel
import app.taldaria.TaldaRiaAction
import app.profile.callbacks.FamilyPlanViewModel
import app.progress.actions.ViewModelActionLambda
import app.ralvevel.label.ScanLabelCallback
import app.sharing.ShareSheetFunction0
import app.ui.actions.ScreenActionRunner
import ui.configureplan.ConfigurationPlanViewModel
import app.ui.lambdas.MenuStateLambda
import app.ui.lambdas3.LambdaDispatcher
import app.util3.AppUtils
import app.upload.UploadFragment
import app.adapters2.UploadAdapter
import fasting.BundleArgs
import coach.ChatArgumentProvider
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.OfferAfterPaywallFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallLosingBenefitsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallRestoreSetupMealPlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DataPushCustom
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.familyPlan.SettingsFamilyPlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.ProgressFragment as ProgressTabFragment
import ch.RelevantData
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavController
import kotlinx.coroutines.cancel

/**
 * target is typed Any? and cast only inside invoke, so nothing is checked when the object is
 * built; any kind outside 0 through 28 reaches the list-size fallback at the end.
 */
class ActionRunner(private val target: Any?, private val kind: Int) : () -> Any? {
    /**
     * Each branch yields its own result type, which is why the return type is Any?; callers have
     * to know which kind they built to cast the result back.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as km.u_2<*>).cancel(null)
            Unit
        }
        1 -> {
            val intState = target as MutableIntState
            // Toggles between 1 and 2: a value of 1 becomes 2, 2 becomes 1, and any other value
            // such as 0 or 5 also becomes 1.
            intState.intValue = if (intState.intValue == 1) 2 else 1
            Unit
        }
        2 -> {
            (target as ScanLabelCallback).invoke()
            Unit
        }
        // Library kind (navigation3's rememberNavBackStack) is in ActionRunnerPending.kt.
        3 -> throw IllegalArgumentException("ActionRunner: kind $kind is in ActionRunnerPending.kt")
        4 -> {
            // Builds a new UploadAdapter from the fragment's current item list, context, listener
            // and view model on every invoke.
            val fragment = target as UploadFragment
            val list = fragment.itemList
            // requireContext throws IllegalStateException when the fragment is not attached.
            val context = fragment.requireContext()
            // The !! throws NullPointerException if mUserViewModel has not been set yet.
            val mUserViewModel = fragment.mUserViewModel!!
            val listener = fragment.adapterListener
            (UploadAdapter(list, context, listener, mUserViewModel, fragment))
        }
        5 -> {
            val fragment = target as SettingsFamilyPlanFragment
            // Returns null when the fragment has no arguments bundle; when the bundle exists but
            // lacks the key, the default empty string is returned instead.
            fragment.arguments?.getString("is_bottom_sheet", "")
        }
        6 -> {
            val fragment = target as ProgressTabFragment
            val mMenuSharedViewModels = fragment.mMenuSharedViewModels
            val value = fragment.checkInsViewModel
            val value1 = fragment.profileViewModel
            val value2 = fragment.subscriptionViewModel
            val value3 = fragment.dataViewModel
            val value4 = fragment.planViewModel
            // The preferences passed into ComposeParams come from the check-ins view model's
            // repository, and the arguments are positional, so the view model order and the null
            // slots must match the constructor exactly.
            val repository = value.userRepository
            val draletoUtilsRefactor = fragment.draletoUtilsRefactor
            val draletoAnalyticsManager = fragment.draletoAnalyticsManager
            val source = repository.appPreferences
            (ComposeParams(
                fragment,
                mMenuSharedViewModels,
                value,
                null,
                value1,
                value2,
                value3,
                draletoUtilsRefactor,
                value4,
                null,
                null,
                source,
                null,
                draletoAnalyticsManager
            ))
        }
        7 -> {
            // The trailing !! turns every null outcome, whether no arguments, no entry or a value
            // of another type, into a NullPointerException, so this kind only ever returns a
            // non-null DataPushCustom.
            val arguments = (target as NotificationBottomSheet).arguments
            (if (arguments == null) {
                null
            } else if (Build.VERSION.SDK_INT >= 33) {
                BundleArgs.getDataPushCustomArgs(arguments)
            } else {
                arguments.getSerializable("ARGS_DATA_PUSH_CUSTOM") as? DataPushCustom
            }!!)
        }
        8 -> {
            (target as ChatArgumentProvider).invoke()
            Unit
        }
        9 -> {
            val menuViewModel = target as MenuViewModel
            // Passes the current menu state through MenuStateLambda.a and stores the result back;
            // the cast throws if the state is null or of another type.
            menuViewModel.updateMenuState(MenuStateLambda.a(menuViewModel.menuState.value as MenuStateLambda))
            Unit
        }
        10 -> {
            (target as SendMessageAction).invoke()
            Unit
        }
        11 -> {
            (target as ActionDispatcher).invoke()
            Unit
        }
        12 -> {
            (target as ViewModelActionLambda).invoke()
            Unit
        }
        13 -> {
            val record = (target as DailyRecord)
            val dailyRecordID = record.dailyRecordID
            val mealProgress = record.mealProgress
            val targetCalories = mealProgress?.targetCalories
            val mealProgress1 = record.mealProgress
            val consumedCalories = mealProgress1?.consumedCalories
            // Debug output only; none of these logged values feed the returned result.
            android.util.Log.d(
                "FINALDAILYRECORD",
                "DailyrecordID : ${dailyRecordID}\n targetcalroeis $targetCalories\nconsumedCalories $consumedCalories"
            )
            // Every read goes through ?. so a record without mealProgress yields RelevantData with
            // four nulls instead of throwing.
            val mealProgress2 = record.mealProgress
            // This local target shadows the constructor property for the rest of the branch, so
            // here it holds the target calories, not the DailyRecord.
            val target = mealProgress2?.targetCalories
            val mealProgress3 = record.mealProgress
            val progress = mealProgress3?.progressCalories
            val mealProgress4 = record.mealProgress
            val minRange = mealProgress4?.caloriesMinRange
            val maxRange = record.mealProgress?.caloriesMaxRange
            (RelevantData(target, progress, minRange, maxRange))
        }
        14 -> {
            (target as TaldaRiaAction).invoke()
            Unit
        }
        15 -> {
            (target as MealComposeAction).invoke()
            Unit
        }
        16 -> {
            (target as ComposeParamsAction).invoke()
            Unit
        }
        17 -> {
            (target as ShareSheetFunction0).invoke()
            Unit
        }
        18 -> {
            (target as LambdaDispatcher).invoke()
            Unit
        }
        19 -> {
            (target as ScreenActionRunner).invoke()
            Unit
        }
        20 -> {
            val element = (target as t0.J_2).j
            // Nothing is called when the element is null; the branch still returns Unit either
            // way.
            if (element != null) {
                J1.l.k(element)
            }
            Unit
        }
        21 -> {
            val fragment = target as OfferAfterPaywallFragment
            // Kinds 21, 22 and 23 read the same FROM_REDO_PLAN extra and yield false when the
            // fragment has no activity, the activity has no intent, or the extra is absent.
            fragment.activity?.intent?.getBooleanExtra("FROM_REDO_PLAN", false)
            ?: false
        }
        22 -> {
            val fragment = target as PaywallLosingBenefitsFragment
            fragment.activity?.intent?.getBooleanExtra("FROM_REDO_PLAN", false)
            ?: false
        }
        23 -> {
            val fragment = target as PaywallRestoreSetupMealPlanFragment
            fragment.activity?.intent?.getBooleanExtra("FROM_REDO_PLAN", false)
            ?: false
        }
        24 -> {
            (target as HealthConnectPermissionManager).openSettings()
            Unit
        }
        25 -> {
            (target as FamilyPlanCallback).invoke()
            Unit
        }
        26 -> {
            val appUtils: AppUtils? = AppConstants3.appUtils
            (target as TrialCallback).invoke("P1M_free_trial")
            Unit
        }
        27 -> {
            (target as LambdaDispatcher).invoke()
            Unit
        }
        28 -> {
            // Navigates to the "familyPlanJoinSuccess" route through a deep-link request
            val navController = (target as NavController)
            val method = FamilyPlanMethod.FAMILY_PLAN_JOIN_MASTER
            val destinationId = i5.z_2.m
            val uri = Uri.parse("android-app://androidx.navigation/" + "familyPlanJoinSuccess")
            val request = c2.m_2(uri, null, null, 28)
            // The !! throws NullPointerException when navController.c is null, before any matching
            // is attempted.
            val graph = navController.c!!
            // A request that nothing matches throws IllegalArgumentException naming the request
            // and navController.c, rather than continuing.
            val match = graph.k(request)
                ?: throw IllegalArgumentException(
                    "Navigation destination that matches request $request cannot be found in the navigation graph ${navController.c}"
                )
            val destination = match.d
            // Falls back to an empty Bundle when destination.e returns null, so the intent below
            // always has a bundle to go into.
            val bundle = destination.e(match.e) ?: Bundle()
            val intent = Intent()
            intent.setDataAndType(uri, null)
            intent.action = null
            // The Intent carries the deep-link URI with no type or action and goes under the
            // android-support-nav:controller:deepLinkIntent key of the same bundle handed to
            // navController.m.
            bundle.putParcelable("android-support-nav:controller:deepLinkIntent", intent)
            navController.m(destination, bundle, null)
            Unit
        }
        else -> (target as List<*>).size
    }
}
