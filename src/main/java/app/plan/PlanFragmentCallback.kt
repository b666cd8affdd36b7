/*
 * Routes one observed value into the plan screen's reactions, picking the branch from an integer
 * id fixed when the callback is built. Each instance is a Function1 whose invoke casts the
 * incoming value to the type its id expects, then acts with the PlanFragment as receiver: it posts
 * to shared view models, launches activities, shows sheets and dialogs, navigates, or starts
 * view-model loads observed on the fragment's view lifecycle. Several branches build further
 * callbacks or observers with other ids. Many branches also reset the shared value that triggered
 * them, to null, false, an empty Bundle or an empty view id, so the same value is not handled
 * twice. Two private extension functions handle the open-meal-item and add-meal branches.
 */
package app.plan

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.work.WorkInfo
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.core.bases.WindowUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordsWithRelations
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.OpenViewData
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PaymentStartDate
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import app.ui.callbacks.ChangeDispatcher
import app.callbacks.SimpleCallback
import app.ui.compose.ActionRunner
import enums.DiscountType
import enums.PayWallSource
import enums.SpecialOffer
import app.dialogs.NpsDialogFragment
import app.dialogs.ComposeBottomSheetFragment
import app.dialogs.SyncDialogFragment
import app.dialogs.SyncStatusDialogFragment
import app.food.detail.FoodDetailFragment
import app.util3.AppUtils
import app.meal.listeners.QuickItemSheet
import app.recipe.RecipeBottomSheet
import app.recipe.RecipeDescriptionBottomSheet
import app.referral.ui.ReferralBottomSheetFragment
import app.sheets.PaywallSheetState
import app.sheets.SheetStatus
import app.trial.PurchaseSuccessDialogFactory
import extensions.MealItemSerializer
import utils.ViewUtils
import fasting.FastingDetailsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.payments.BillingSetupParams
import java.util.Date
import app.weight.data.DateUtils
import com.google.common.reflect.collectMealItemsFromMeals

/**
 * The id must match the type its source delivers, because every branch casts without checking and
 * a mismatch throws ClassCastException. Ids 0 through 28 have their own branches. Any other id
 * reaches the final else branch, which expects a Fast.
 */
class PlanFragmentCallback(val fragment: PlanFragment, val callbackId: Int) : Function1<Any?, Unit> {

    /**
     * All branches run inside with(fragment), so unqualified members and this refer to the
     * fragment. A return in a branch leaves invoke entirely.
     */
    override fun invoke(value: Any?) {
        with(fragment) {
            when (callbackId) {
                // A null action string is ignored. Any non-null string first clears fastingAction,
                // so a string that matches none of the cases below only has that effect.
                0 -> {
                val actions = value as String?
                actions?.let {
                    // postValue is asynchronous, so the clear is queued rather than applied before
                    // the when below runs.
                    mMenuSharedViewModels.fastingAction.postValue(null)
                    when (it) {
                        "START_FASTING" -> fastingEvent.send(
                            true
                        )
                        "END_FASTING" -> fastingEvent.send(
                            true
                        )
                        "CLICK_IS_EATING" -> {
                            // The action "log_foods" is cached before the view request is posted.
                            // Case 9 later reads this cached value to decide which view a meal
                            // notification opens.
                            dismissLogItemBottomSheet()
                            mSharedPreferences.saveLastActionCached("log_foods")
                            mMenuSharedViewModels.openView("openLastAction")
                        }
                        "fasting" -> {
                            // mUserViewModel is force-unwrapped, so this throws if it is null.
                            // Non-premium users get the paywall with the source tag "FASTINGS"
                            // instead of the fasting event.
                            if (mUserViewModel!!.isPremium()) {
                                fastingEvent.send(true)
                            }else{
                                ViewUtils.showPaywall(this, null, null, "FASTINGS")
                            }
                        }
                    }
                }
            }
                // Any non-null Boolean, true or false, opens the fasting activity. A null value
                // does nothing.
                1 -> { // Fasting event
                val fasting = value as Boolean?
                fasting?.let {
                    // mUserViewModel and its preferences are both force-unwrapped. The onboarding
                    // extra is added only when fastPreferences is null.
                    val intent = Intent(requireContext(), FasticActivity::class.java).apply {
                        // Force the fasting onboarding when the user has no fasting preferences.
                        if (mUserViewModel!!.preferences!!.fastPreferences == null) {
                            putExtra("IS_FORCING_ONBOARDING", true)
                        }
                    }
                    // The activity is launched before the event is reset to null, so the event is
                    // consumed once per launch.
                    settingsLauncher.launch(intent, null)
                    fastingEvent.send(null)
                }
            }

                2 -> {
                    // Handle discount updates
                val prices = value as Boolean?
                prices?.let {
                    val temporaryDiscount = discountViewModel.temporaryDiscount.value
                    val products = discountViewModel.availableProducts.value ?: arrayListOf()
                }
            }
                // Only the first WorkInfo is inspected. A null or empty list is ignored.
                3 -> {
                    // Worker status updates
                    val workInfoList = value as List<WorkInfo>?
                    workInfoList?.takeIf { it.isNotEmpty() }?.first()?.let {
                        when (it.state) {
                            WorkInfo.State.SUCCEEDED -> {
                                Log.d("SyncDailyRecord", " WORKER SUCCESS ")
                                // A missing or non-Boolean value under KEY_REQUIRE_UPDATED counts
                                // as false.
                                val shouldUpdate =
                                    it.outputData.keyValueMap["KEY_REQUIRE_UPDATED"] as? Boolean
                                        ?: false
                                if (shouldUpdate) {
                                    Log.d(
                                        "SyncDailyRecord",
                                        " WORKER SUCCESS FETCHING BASIC PLAN DATA"
                                    )
                                    lifecycleScope.launch(Dispatchers.IO) {
                                    }
                                }
                            }
                            // The else branch below logs ENQUEUED, BLOCKED and CANCELLED all as
                            // idle.
                            WorkInfo.State.FAILED -> Log.d("SyncDailyRecord", " WORKER FAILED ")
                            WorkInfo.State.RUNNING -> Log.d("SyncDailyRecord", " WORKER RUNNING ")
                            else -> Log.d("SyncDailyRecord", " WORKER IDLE ")
                        }
                    }
                }
            
                // Only the two Failure subtypes below produce UI. Other throwables are ignored,
                // but the failure state is still reset afterwards.
                4 -> {
                    // Error handling
                val error = value as Throwable?
                error?.let { err ->
                    when (err) {
                        is Failure.NetworkConnectionError -> {
                            // The dialog uses the network-error title, message and icon, with a
                            // single close button label.
                            val alert = AlertDialobOject(
                                getString(R.string.upsss),
                                getString(R.string.alerta_error_network_connection_error),
                                R.drawable.baseline_wifi_find_24,
                                getString(R.string.all_boton_cerrar),
                                null, null, null, null, null, null, null, true
                            )
                            // This alert dialog is for network errors. The no-internet case below
                            // shows only a message.
                            ViewUtils.showAlertDialog(this, alert, false)
                        }
                        is Failure.NoInternetConnection -> {
                            ViewUtils.showMessage(
                                this, getString(R.string.alerta_error_no_internet_connection)
                            )
                        }
                    }
                    // The failure is reset for every non-null error, whether or not it was shown,
                    // so the same error is not handled again.
                    planViewModel.changeStateFailure(null)
                }
            }
                // A null record is only logged. A non-null record clears isSyncing, which case 7
                // sets after it starts a refresh.
                5 -> {
                // Handle initial DailyRecord load
                val dailyRecord = value as DailyRecord?
                dailyRecord?.let {
                    Log.d("PlanFragment", "ok daily record ${it.registrationDate}")
                    if (isSyncing) {
                        Log.d("Firebasado", "dailyrecord from currentdailyrecord observer")
                        isSyncing = false
                    }
                } ?: Log.d("PlanFragment", "No existe daily record")
            }

                // The response, which may be null, is passed to LogHelpers.updateChange. The call
                // runs in a coroutine tied to the fragment's lifecycle.
                6 -> {
                val response = value as Response<*>?
                lifecycleScope.launch {
                    LogHelpers.updateChange(fragment, response)
                }
            }

                // A refresh runs only when there is a current record and either the incoming list
                // holds a record with the same dailyRecordID or the realtime-fetch preference is
                // true.
                7 -> {
                // Handle DailyRecord changes stream
                val latestRecords = value as List<DailyRecordsWithRelations>?
                Log.d("TAGPLAN", "DAILYRECORD REAL TIME ")
                // With no current record the whole branch is skipped, including the preference
                // reset. The force-unwrap of latestRecords only runs when a current record exists.
                val currentRecord = planViewModel.userStateFlow.value.dailyRecord
                currentRecord?.let {
                    val sameDailyRecord = latestRecords!!.find { dr ->
                        dr.dailyRecordModel.dailyRecordID == it.dailyRecordID
                    }
                    // Example: the current record has id A, the list holds only id B, and the
                    // preference is false. No refresh runs, but the preference is still written
                    // false below.
                    if (sameDailyRecord != null || mSharedPreferences.prefs.getBoolean(
                            "IS_FETCHING_DAILYRECORDS_REALTIME",
                            false
                        )
                    ) {
                        Log.d("Firebasado", "update plan adapter")
                        // Plan items are emptied before the refresh is launched.
                        mMenuSharedViewModels.planItems.value = arrayListOf()
                        val viewModel = planViewModel
                        // The refresh runs on the view model's scope and the IO dispatcher, so its
                        // lifetime follows the view model, not the fragment view.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.refreshDailyRecord(it)
                        }
                        // isSyncing is set as soon as the refresh is launched, not when it
                        // finishes. Case 5 clears it when the next daily record arrives.
                        isSyncing = true
                        Log.d("Firebasado", "dailyrecord from dailyRecordsRealTime observer")
                    }
                    // This reset happens for every current record, whether or not a refresh was
                    // started.
                    mSharedPreferences.setFetchingDailyRecordsRealtime(false)
                }
            }
            // The non-null cast means a null value throws. A value of false does nothing.
            8 -> {
                if (value as Boolean) {
                    // Update records after Health Connect changes
                    println("health connect updating daily record")
                    lifecycleScope.launch {
                        LogHelpers.updateChange(fragment)
                    }
                }
            }

                // A null key and the value -100 are ignored. Every other key first resets
                // tabSelectedIndex to -100, even keys that match no branch below.
                9 -> {
                // Para la key de notificaciones
                val notificationIdKey = value as Int?
                if (notificationIdKey != null && notificationIdKey != -100) {
                    val integerKey = notificationIdKey!!
                    println("showViewByNotificationId ${integerKey}")

                    mMenuSharedViewModels.tabSelectedIndex = -100

                    // Each branch is chosen by the exact notification key. Keys 32, 33 and 34 act
                    // the same, and so do keys 40 and 53.
                    when (integerKey) {
                        in 1..5 -> {
                            mMenuSharedViewModels.tabSelectedIndex = -100
                            // Meal notifications act only while the planner is off.
                            if (!mUserViewModel!!.diet.isPlannerOn()) {
                                // Notification ids 1..5 map to meal positions 0..4
                                val index = when (integerKey) {
                                    1 -> 0
                                    2 -> 1
                                    3 -> 2
                                    4 -> 3
                                    5 -> 4
                                    else -> -1
                                }

                                // The value defaults to "" when the activity, intent, extras or
                                // key is missing. That value, like any string other than the two
                                // below, does nothing.
                                val customActionTempSelection =
                                    activity?.intent?.extras?.getString("customAction", "") ?: ""

                                println("customAction -> ${customActionTempSelection}")

                                when(customActionTempSelection){
                                    "noMealItems"->{

                                        // For "noMealItems", the meal type is set to the
                                        // notification's position, and the cached last action then
                                        // picks which view opens.
                                        mMenuSharedViewModels.mealTypeIndex = if (index == -1) null else index
                                        val lastAction = mSharedPreferences.lastActionCached
                                        when (lastAction) {
                                            "log_foods" -> {
                                                println("LastAction.LOG_FOODS")
                                                mMenuSharedViewModels.openView("tallaria")
                                            }
                                            "search_database" -> {
                                                println("LastAction.SEARCH_DATABASE")
                                                mMenuSharedViewModels.openView("databaseBottomSheetMenu")

                                            }
                                            "build_meal" -> {
                                                println("LastAction.BUILD_MEAL")
                                                mMenuSharedViewModels.openView("mealSuggestion")
                                            }
                                            else -> {
                                                // An unknown or missing last action opens "tallaria"
                                                // with no meal type, unlike "log_foods".
                                                mMenuSharedViewModels.mealTypeIndex = null
                                                println("LastAction NONE")
                                                mMenuSharedViewModels.openView("tallaria")
                                            }
                                        }
                                    }
                                    "scrollToMealSelected"->{
                                        // For "scrollToMealSelected", only the selected meal tab
                                        // position is set, and no view is opened.
                                        planViewModel.mealTabSelectedPosition.value = index
                                    }
                                }
                            }
                        }
                        29 -> {
                            mMenuSharedViewModels.tabSelectedIndex = -100
                            // Navigation to this destination happens only when the safety check
                            // passes. Key 31 below navigates without that check.
                            if (ViewUtils.isSafeToNavigate(this, this)) {
                                findNavController().navigate(
                                    R.id.action_plan_fragment_to_health_connect,
                                    null,
                                    null
                                )
                            }
                        }
                        31 -> {
                            mMenuSharedViewModels.tabSelectedIndex = -100
                            val navController = findNavController()
                            val bundle = Bundle().apply {
                                // The create-signal destination receives NAVIGATION_UPLOAD_PRODUCT
                                // set to true.
                                putBoolean("NAVIGATION_UPLOAD_PRODUCT", true)
                            }
                            navController.navigate(R.id.action_plan_fragment_to_create_signal2, bundle, null)
                        }
                        33 -> {
                            mMenuSharedViewModels.tabSelectedIndex = -100
                            // Keys 32, 33 and 34 all send true on fastingEvent, the same signal
                            // that case 0 sends for its fasting actions.
                            fastingEvent.send(true)
                        }
                        32 -> {
                            mMenuSharedViewModels.tabSelectedIndex = -100
                            fastingEvent.send(true)
                        }
                        34 -> {
                            mMenuSharedViewModels.tabSelectedIndex = -100
                            fastingEvent.send(true)
                        }
                        40 -> {
                            mMenuSharedViewModels.tabSelectedIndex = -100
                            // Keys 40 and 53 both open the referral sheet with ARGS_SOURCE set to
                            // "MANUAL".
                            val sheet = ReferralBottomSheetFragment().apply {
                                arguments = Bundle().apply {
                                    putString(
                                        "ARGS_SOURCE",
                                        "MANUAL"
                                    )
                                }
                            }
                            sheet.show(parentFragmentManager, "")
                        }
                        53 -> {
                            mMenuSharedViewModels.tabSelectedIndex = -100
                            val sheet = ReferralBottomSheetFragment().apply {
                                arguments = Bundle().apply {
                                    putString(
                                        "ARGS_SOURCE",
                                        "MANUAL"
                                    )
                                }
                            }
                            sheet.show(parentFragmentManager, "")
                        }
                        52 -> {
                            // The analytics call is wrapped in a try/catch so that a logging
                            // failure still lets the NPS sheet open.
                            try {
                                Log.d("LogEvent", "====== openNPSNotification   ======== ")
                                draletoAnalyticsManager.analytics.logEvent(Bundle(), "openNPSNotification")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            mMenuSharedViewModels.tabSelectedIndex = -100
                            val bundle = Bundle()
                            val sheet = NpsDialogFragment()
                            // The NPS sheet receives an NPS_SOURCE key with a null value.
                            bundle.putString("NPS_SOURCE", null)
                            sheet.arguments = bundle
                            sheet.show(parentFragmentManager, "")
                        }
                        19, 20 -> {
                            val intent = Intent(requireContext(), PayWallActivity::class.java)
                            // Key 19 maps to the after-init promo source and key 20 to the
                            // before-ending promo source.
                            val from =
                                if (integerKey == 19) "NOTIFICATION_AFTER_INIT_24HOURS_PROMO" else "NOTIFICATION_BEFORE_ENDING_24HOURS_PROMO"
                            // A PlanFragmentCallback with id 16 goes along to the paywall. Branch
                            // 16 launches whatever Intent it receives through databaseLauncher.
                            ViewUtils.showPaywall(this, intent, PlanFragmentCallback(this, 16), from)
                        }

                        56 ->{
                            // Key 56 only forwards true to the view model.
                            planViewModel.onMealEndedNotification(true)

                        }
                    }
                }
            }

                10 -> {
                // The non-null cast means a null Bundle throws. An empty Bundle is ignored, and
                // that guard is what makes the reset at the end of this branch harmless.
                val args = value as Bundle
                if (!args.isEmpty) {
                    val creatorId = args.getString("creatorID")
                    val mealItemObjectId = args.getString("mealItemObjectId")
                    val isForced = args.getBoolean("isForcedUnlocked")

                    println("MEALITEM: viewsForDynamicsLink")
                    println("MEALITEM: objectId $mealItemObjectId")
                    println("MEALITEM: creatorID $creatorId")
                    println("MEALITEM: isForcedUnlocked $isForced")

                    // The belderia, creator and object-id entries are each checked on their own.
                    // One Bundle can start up to three loads.
                    val belderiaDocumentId = args.getString("belderiaDocumentId")

                    // Creator, object id and belderia links are handled independently; one Bundle can
                    // start several loads.
                    if(belderiaDocumentId != null){
                        val viewModel = planViewModel
                        // The load runs in the view model's coroutine context. Its single result
                        // goes to a PlanObserver with id 3, bound to the view lifecycle.
                        val belderiaLiveData = liveData(viewModel.coroutineContext) {
                            emit(viewModel.getBelderiaDocument(belderiaDocumentId))
                        }
                        belderiaLiveData.observe(viewLifecycleOwner, PlanObserver(this, 3))
                    }


                    // Procesar MealItem por firestoreID
                    if (creatorId != null) {
                        // A missing mealItemFirestoreId becomes an empty string and is still
                        // passed to the lookup.
                        val firestoreId = args.getString("mealItemFirestoreId") ?: ""
                        // The value is read through toString and toBoolean, so a Boolean true or
                        // any casing of the string "true" gives true. Anything else, or no value,
                        // gives false.
                        val isRecipe = args.get("isRecipe")?.toString()?.toBoolean() ?: false

                        println("MEALITEM: CreatorId -> $creatorId")
                        println("MEALITEM: mealItemId -> $firestoreId")
                        println("MEALITEM: isRecipe -> $isRecipe")

                        // The loading flag is set only when a dashboard state exists. The lookup
                        // below still runs when there is none.
                        val dashboardState = planViewModel.userStateFlow.value.dashboardState
                        dashboardState?.let {
                            mPlanViewmodel.updateUiState(
                                it.copy(isLoadingMealItem = true)
                            )
                        }

                        // The result goes to a ResponseObserver with id 0, which receives the
                        // forced-unlock flag and the lookup keys.
                        planViewModel.getMealItemByFirestoreId(creatorId, firestoreId, isRecipe).observe(
                            viewLifecycleOwner,
                            ResponseObserver(this, isForced, creatorId, firestoreId, isRecipe, 0)
                        )
                    }

                    // Procesar MealItem por objectId
                    if (mealItemObjectId != null) {
                        val isRecipe = args.get("isRecipe")?.toString()?.toBoolean() ?: false
                        val dashboardState = planViewModel.userStateFlow.value.dashboardState
                        dashboardState?.let {
                            mPlanViewmodel.updateUiState(
                                it.copy(isLoadingMealItem = true)
                            )
                        }

                        // The object-id lookup is observed by a PlanForcedUnlockCallback with id 0
                        // that carries the forced-unlock flag.
                        planViewModel.getMealItemByObjectId(mealItemObjectId, isRecipe).observe(
                            viewLifecycleOwner,
                            PlanForcedUnlockCallback(0, this, isForced)
                        )
                    }

                    // The event is replaced with an empty Bundle, so when it is delivered again
                    // the isEmpty guard above skips it.
                    mMenuSharedViewModels.navigationEvent.value = Bundle()
                }
            }
                // A null PaymentStartDate is ignored. A non-null one runs the migration dialogs,
                // the trial check, the user loads and the planner check in that order, then clears
                // the discount error.
                11 -> {
                    // Manejo de cambio de suscripción y datos de usuario
                val startDatePayment = value as PaymentStartDate?
                startDatePayment?.let {
                    val isPremium = it.isPremium

                    // Mostrar el diálogo de migración
                    if (mSharedPreferences.prefs.getBoolean(
                            "REQUIRE_MIGRATION_REALTIME",
                            true
                        )
                        && isPremium
                    ) {
                        Log.d("Firebasado", "SHOWWWWW")
                        val bundle = Bundle()
                        val dialog = SyncStatusDialogFragment()
                        dialog.arguments = bundle
                        dialog.show(parentFragmentManager, "")
                    } else if (mSharedPreferences.prefs.getBoolean(
                            "HAVE_TO_MIGRATE_DATA_FOR_PURCHASE",
                            false
                        ) && isPremium
                    ) {
                        val bundle = Bundle()
                        val dialog = SyncDialogFragment()
                        dialog.arguments = bundle
                        dialog.show(parentFragmentManager, "")
                    }

                    // Verificar estado de la prueba gratuita
                    if (!isPremium) {
                        // The expired-trial paywall runs only for non-premium users whose cached
                        // trial response says the trial has expired and whose show flag is still
                        // true.
                        val freeTrialStatus =
                            mSharedPreferences.getFreeTrialResponse()
                        if (freeTrialStatus != null && freeTrialStatus.isStateExpiredFreeTrial()) {
                            val showExpiredDialog = mSharedPreferences.prefs.getBoolean(
                                "ARGS_HAVE_TO_SHOW_FREE_TRIAL_EXPIRED",
                                false
                            )
                            if (showExpiredDialog) {
                                // The show flag is cleared before the paywall launches, so the
                                // expired-trial screen opens at most once per time the flag is
                                // set.
                                val editor = mSharedPreferences.prefs.edit()
                                editor.putBoolean("ARGS_HAVE_TO_SHOW_FREE_TRIAL_EXPIRED", false)
                                editor.apply()
                                val intent = Intent(
                                    requireContext(),
                                    PayWallActivity::class.java
                                )
                                intent.putExtra("SHOW_FREE_TRIAL_EXPIRED", true)
                                databaseLauncher.launch(intent, null)
                            }
                        }
                    }

                    // Both loads run only when the user state holds a user. Planner info is
                    // requested only while plannerInfoLoaded is false.
                    val dailyRecordResponse =
                        planViewModel.userStateFlow.value.user
                    dailyRecordResponse?.let { user ->
                        val viewModel = planViewModel
                        val slotLiveData = liveData(viewModel.coroutineContext) {
                            emit(viewModel.slotReservedTimeAsLeave(user))
                        }
                        // The slot result goes to a PlanObserver with id 9, and the planner info
                        // goes to one with id 10.
                        slotLiveData.observe(viewLifecycleOwner, PlanObserver(this, 9))

                        if (!planViewModel.plannerInfoLoaded) {
                            val menuViewModel = mMenuSharedViewModels
                            val plannerResponse = liveData(menuViewModel.coroutineContext) {
                                emit(menuViewModel.getPlannerInfo())
                            }
                            plannerResponse.observe(
                                viewLifecycleOwner,
                                PlanObserver(this, 10)
                            )
                        }
                    }

                    mPlanViewmodel.userStateFlow.value.user?.let { user ->

                        val repo = planViewModel.userRepository
                        // The one-week planner check applies only to non-premium users with the
                        // planner on and the deactivate preference still false.
                        if (!user.isPremium() && user.diet.isPlannerOn()
                            && !repo.preferences.prefs.getBoolean(
                                "SHOULD_DEACTIVATE_PLANNER_AFTER_ONE_WEEK",
                                false
                            )
                        ) {
                            // Example: with an account created on day 1 and today on day 8, day 8
                            // minus 7 is day 1, which is not before day 1, so the planner is
                            // deactivated. An account created on day 2 is left alone.
                            val todayDate = DateUtils.endOfDay(Date())
                            val userDate = DateUtils.startOfDay(user.accountCreationDate)

                            Log.d(
                                "todayDate",
                                DateUtils.startOfDay(DateUtils.addDays(-7, todayDate)).toString()
                            )
                            Log.d("startDate", userDate.toString())

                            if (DateUtils.startOfDay(DateUtils.addDays(-7, todayDate)).time >= DateUtils.startOfDay(userDate).time) {
                                val viewModel = planViewModel
                                val deactivateLiveData = liveData(viewModel.coroutineContext) {
                                    emit(viewModel.deactivatePlannerAfterOneWeek())
                                }
                                // The deactivation result goes to a SimpleCallback with id 5. The
                                // restriction dialog is shown at the same time, without waiting
                                // for that result.
                                deactivateLiveData.observe(viewLifecycleOwner, SimpleCallback(5))

                                val dialog = Dialog(requireContext())
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                dialog.setContentView(R.layout.dialog_plan_restrictions)
                                // The window background is set before the dialog is shown.
                                dialog.window?.let { window ->
                                    WindowUtils.setBackgroundColor(0, window)
                                }
                                dialog.show()

                                val buttonClose = dialog.findViewById<Button>(R.id.btnCloseDialog)
                                val restrictPlan = dialog.findViewById<TextView>(R.id.restrictPlanByLimitedTime)

                                // The close button gets a PlannerDialogClickListener with id 0 and
                                // the restriction text gets one with id 1. Both hold the dialog,
                                // and a view missing from the layout is skipped.
                                buttonClose?.setOnClickListener(PlannerDialogClickListener(this, dialog, 0))
                                restrictPlan?.setOnClickListener(PlannerDialogClickListener(this, dialog, 1))
                            }
                        }
                    }

                    // The discount error is cleared for every non-null PaymentStartDate.
                    discountViewModel.errorState.postValue(null)
                }
            }
                12 -> {
                // The value is only cast to View, as a type check. The sheet does not use it.
                value as View
                // Analytics failures are logged and caught, so the streaks sheet still opens.
                try {
                    Log.d("LogEvent", "====== setTapStreaks ======== ")
                    draletoAnalyticsManager.analytics.logEvent(Bundle(), "tapStreaks")
                } catch (e: Exception) {
                    Log.e("logEvent", "fail", e)
                }
                val sheet = ComposeBottomSheetFragment().apply {
                    arguments = Bundle()
                }
                sheet.show(parentFragmentManager, "")
            }
                // The non-null User cast throws on null.
                13 -> {
                val result = value as User
                // isFromLogin comes from the activity's intent extra and is false when there is no
                // activity.
                val isFromLogin =
                    activity?.intent?.getBooleanExtra("ARGS_IS_FROM_LOGIN", false)
                        ?: false
                // The discount view model is initialized only while the fragment is attached to an
                // activity, because requireActivity would throw otherwise.
                if (activity != null) {
                    discountViewModel.initialize(
                        requireActivity().application,
                        isFromLogin,
                        result,
                        BillingSetupParams.MENU_ACTIVITY
                    )
                }
            }
                14 -> {
                // Only an explicit true shows the dialog. The show flag is then cleared so the
                // dialog does not appear again.
                if ((value as Boolean?) == true) {
                    Log.d("Firebasado", "SHOWWWWW")
                    val bundle = Bundle()
                    val dialog = SyncDialogFragment()
                    dialog.arguments = bundle
                    dialog.show(parentFragmentManager, "")
                    discountViewModel.setShowMigrationDialog(false)
                }
            }
                15 -> {
                val result = value as Boolean?
                if (result != null && result) {
                    // The purchase success dialog is created with the factory arguments 6, false
                    // and false. purchaseEvent is set back to false so the dialog shows once per
                    // purchase.
                    PurchaseSuccessDialogFactory.newInstance(6, false, false)
                        .show(parentFragmentManager, "")
                    mMenuSharedViewModels.purchaseEvent.value = false
                }
            }
                16 -> {
                // Cases 16 and 18 both launch a non-null Intent through databaseLauncher. A null
                // value throws.
                val intent = value as Intent
                databaseLauncher.launch(intent, null)
            }
                17 -> {
                // When true, permissionEvent is observed by a PlanFragmentCallback with id 8,
                // which refreshes the plan whenever that event is true.
                if (value as Boolean) {
                    mMenuSharedViewModels.permissionEvent.observe(
                        viewLifecycleOwner,
                        PlanFragmentCallback(this, 8)
                    )
                }
            }
                18 -> {
                val intent = value as Intent
                databaseLauncher.launch(intent, null)
            }
                19 -> {
                // The plan fragment navigates to create-signal with the given arguments, then
                // pendingNavigationArgs is cleared. A null Bundle does nothing.
                val createSignalBundle = value as Bundle?
                if (createSignalBundle != null) {
                    findNavController().navigate(
                        R.id.action_plan_fragment_to_create_signal2,
                        createSignalBundle,
                        null
                    )
                    planViewModel.pendingNavigationArgs.value=null
                }
            }
            20 -> {
                // Any non-null Pair shows the keep-changes snackbar. Its action is an ActionRunner
                // with id 12 that receives the Pair.
                val record = value as Pair<*, *>?
                if (record != null) {
                    println("SHOW PREVIOUS ITEM SNACK BAR")
                    // The snackbar is anchored to the binding root, and binding is
                    // force-unwrapped.
                    val rootView2 = binding!!.root
                    ViewUtils.showSnackBar(
                        this,
                        rootView2,
                        getString(R.string.btn_keep_changes),
                        R.drawable.baseline_keyboard_reverse_24,
                        true,
                        ActionRunner(record, this, 12),
                        50
                    )
                }
            }
                21 -> {
                val interaction = value as String?
                interaction?.let {
                    // The interaction is consumed only while the fragment is active. Otherwise
                    // pendingInteraction is left set, so it remains for later handling.
                    if (ViewUtils.isFragmentActive(this)) {
                        planViewModel.pendingInteraction.value = null
                        when (it) {
                            "planThreeDotsMenu" -> {
                                // The three-dots request performs a click on the menu image.
                                // "planTabFiber" is consumed but does nothing.
                                binding!!.threeDotsImage.performClick()
                            }
                            "planTabFiber" -> {}
                        }
                    }
                }
            }

                22 -> {
                val openViewData = value as OpenViewData?
                if (openViewData != null && openViewData.openViewId != "") {
                    val destination = findNavController().currentDestination
                    // The view opens only when the plan UI is the current navigation destination,
                    // but the request is cleared either way.
                    if (destination != null && destination.id == R.id.planFragmentUI) {
                        openViewValues(openViewData)
                    }
                    mMenuSharedViewModels.openView("")
                }
            }

                23 -> {
                // The string becomes the paywall's source tag.
                val tag = value as String
                ViewUtils.showPaywall(this, null, null, tag)
            }
                24 -> {
                // Any value, including null, triggers the same plan refresh that cases 8 and 6
                // use.
                val user = value as User?
                lifecycleScope.launch {
                    LogHelpers.updateChange(fragment)
                }
            }

                25 -> {
                val source =value as PayWallSource
                // The discount types are checked in order: 3, then 1, then 9. Each of these
                // returns from invoke after showing the paywall with its special offer.
                val temporaryDiscount = discountViewModel.temporaryDiscount?.value
                val intent = Intent(requireContext(), PayWallActivity::class.java)
                intent.putExtra("IS_FROM_PLAN_FRAGMENT_BANNER", true)
                // Example: a discount of type 1 adds SpecialOffer.COMEBACK and uses the paywall
                // tag "WELCOME_BACK".
                if (temporaryDiscount != null && temporaryDiscount.type == 3) {
                    intent.putExtra("SPECIAL_OFFER", SpecialOffer.HEAVY_USER)
                    ViewUtils.showPaywall(this, intent, null, "HEAVY_USER")
                    return
                }
                if (temporaryDiscount != null && temporaryDiscount.type == 1) {
                    intent.putExtra("SPECIAL_OFFER", SpecialOffer.COMEBACK)
                    ViewUtils.showPaywall(this, intent, null, "WELCOME_BACK")
                    return
                }
                if (temporaryDiscount != null && temporaryDiscount.type == 9) {
                    intent.putExtra("SPECIAL_OFFER", SpecialOffer.DAY_COMPLETED)
                    ViewUtils.showPaywall(this, intent, null, "DAY_COMPLETED")
                    return
                }
                // A missing discount is passed as -1. When DiscountType.opensInCompose accepts the
                // type, the compose paywall sheet opens through the menu view model if there is
                // one. Otherwise the activity paywall uses the banner source's name.
                if (DiscountType.opensInCompose(temporaryDiscount?.type ?: -1)) {
                    composeParams.menuSharedViewModel?.let { menuSharedViewModel ->
                        menuSharedViewModel.paywallSheetState.value = PaywallSheetState(SheetStatus.OPEN)
                    }
                } else {
                    ViewUtils.showPaywall(this, intent, null, source.name)
                }
            }

                26 -> {
                // The context is captured before the coroutine starts. Both dailyRecordByDate and
                // mealTypeModel are force-unwrapped.
                val meal = value as Meal
                val context = requireContext()
                draletoAnalyticsManager.logShareEvent(meal.fromShareEvent, "template")
                // The loading dialog is shown before the share starts. The ChangeDispatcher with
                // id 5 receives the meal and context along with the share result.
                loadingDialog.show(parentFragmentManager, "")
                val shareModel = shareViewModel
                val dailyRecord = planViewModel.dailyRecordByDate.value!!
                val mealTypeId = meal.mealTypeModel!!.id
                val shareLiveData = liveData(shareModel.coroutineContext) {
                    emit(shareModel.shareMeal(dailyRecord, "meal", mealTypeId))
                }
                shareLiveData.observe(viewLifecycleOwner, ChangeDispatcher(this, meal, context, 5))
            }
                27 -> {
                // Ids 27 and 28 pass the raw value to the extension functions below. Those
                // functions do the casts themselves.
                onAddMealTapped(value)
            }
                28 -> {
                openMealItem(value)
            }
                else -> {
                    // Any id without its own branch arrives here and shows fasting details for a
                    // Fast, so a value of any other type throws.
                    val fast = value as Fast
                    FastingDetailsDialog.newInstance(fast, false).show(
                        parentFragmentManager,
                        ""
                    )
                }
            }
        }
    }

    /**
     * Applies the app language before opening a detail sheet chosen by the item's runtime type.
     * PlannerFood is tested first, so a value matching more than one branch takes the first match.
     * Any other MealItem type does nothing.
     */
    private fun PlanFragment.openMealItem(value: Any?) {
        val mealItem = value as MealItem
        ViewUtils.applyLanguage(this, mSharedPreferences.getAppLanguage())
        println("mealUID ${mealItem.mealID}")
        if (mealItem is PlannerFood) {
            // The selected date is force-unwrapped. The planner-food sheet is the only one that
            // gets IS_PLANNER_FOOD.
            val dateSelected = planViewModel.selectedDate.value
            val bottomSheet = FoodDetailFragment.newInstance(
                date = dateSelected!!,
                mealId = mealItem.mealID
            )
            // A new Bundle is used when newInstance left no arguments, so the extras are always
            // stored here. The Food branch below writes through arguments?. instead, so its extras
            // are dropped if arguments is null.
            val args = bottomSheet.arguments ?: Bundle()
            args.putBoolean("actualizarAlimento", true)
            args.putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
            args.putSerializable("MEAL_ITEM", MealItemSerializer.serialize(mealItem))
            args.putBoolean("IS_PLANNER_FOOD", true)
            bottomSheet.arguments = args
            bottomSheet.show(parentFragmentManager, "TAG_FOOD_DESCRIPTION")
            println("is planner food cliked")
        } else if (mealItem is Food) {
            val dateSelected = planViewModel.selectedDate.value
            val bottomSheet = FoodDetailFragment.newInstance(
                date = dateSelected!!,
                mealId = mealItem.mealID
            )
            bottomSheet.arguments?.putBoolean("actualizarAlimento", true)
            bottomSheet.arguments?.putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
            bottomSheet.arguments?.putSerializable("MEAL_ITEM", MealItemSerializer.serialize(mealItem))
            bottomSheet.show(parentFragmentManager, "TAG_FOOD_DESCRIPTION")
            println("is food cliked")
        } else if (mealItem is Recipe) {
            // Belderia recipes open the restricted recipe sheet without date or unlock extras.
            if (mealItem.isBelderiaRecipe()) {
                RecipeBottomSheet.newInstance(
                    recipe = mealItem,
                    isMealItemRecipe = true,
                    restrictItems = true,
                    mealIdOrCreatorID = mealItem.mealID,
                    isFromRecipesTab = false, isFromPlanCreationActivity = false, isFromLogin = false
                )
                    .show(parentFragmentManager, "TAG_BELDERIA_BOTTOMSHEET")
            } else {
                // The item is taken directly as a Recipe. Only if that cast failed would it be
                // looked up by uniqueID among the current daily record's meal items, and with no
                // match the function returns without opening anything.
                val recipeItem = mealItem as? Recipe
                    ?: (planViewModel.userStateFlow.value.dailyRecord?.let { dailyRecord ->
                        dailyRecord.mealProgress.meals.collectMealItemsFromMeals()
                            .find { item -> (item as MealItem).uniqueID == mealItem.uniqueID } as? Recipe
                    } ?: return)
                val dateSelected = planViewModel.selectedDate.value
                val args =
                    RecipeDescriptionBottomSheet.newInstance(date = dateSelected, source = "plan")
                // The recipe sheet gets the object id, the update flags and the serialized item
                // through arguments?.
                args.arguments?.putString("ARGS_OBJECT_ID", recipeItem.objectId)
                args.arguments?.putBoolean("actualizarAlimento", true)
                args.arguments?.putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
                args.arguments?.putSerializable("MEAL_ITEM", MealItemSerializer.serialize(recipeItem))

                // ARGS_IS_UNLOCKED is written only for non-premium users with at least one
                // unlocked recipe id. It is true when that list contains this recipe's objectId.
                if (databaseViewModel.unlockedRecipeIds.value.isNotEmpty() && !mUserViewModel!!.isPremium()) {
                    args.arguments?.putBoolean(
                        "ARGS_IS_UNLOCKED",
                        databaseViewModel.unlockedRecipeIds.value.any { it == recipeItem.objectId }
                    )
                }

                args
                    .show(parentFragmentManager, "TAG_RECIPE_BOTTOMSHEET")
            }
        } else if (mealItem is QuickItem) {
            val bundle = Bundle()
            // The sheet's arguments are the same Bundle as bundle, so the false values are then
            // overwritten. Both flags end up true.
            val quickBottomSheet = QuickItemSheet().apply {
                this.arguments = bundle
            }
            bundle.putBoolean("actualizarAlimento", false)
            bundle.putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", false)
            quickBottomSheet.arguments?.putBoolean("actualizarAlimento", true)
            quickBottomSheet.arguments?.putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
            // MEAL_ITEM is stored as the QuickItem itself, not through MealItemSerializer as in
            // the other branches.
            quickBottomSheet.arguments?.putSerializable("MEAL_ITEM", mealItem)
            quickBottomSheet.show(parentFragmentManager, "")
        }
    }

    /**
     * Opens the log-item sheet for a meal after setting the selected meal type in the database
     * view model. When the Meal carries no mealTypeModel, the type comes from the first meal of
     * dailyRecordByDate. That fallback throws if the record is null or has no meals, and it also
     * throws if that first meal's type is null.
     */
    private fun PlanFragment.onAddMealTapped(value: Any?) {
        val mealTypeModelView = value as Meal
        ViewUtils.applyLanguage(this, mSharedPreferences.getAppLanguage())
        Log.d("LogEvent", "setTapAddBottomsheet")
        draletoAnalyticsManager.analytics.logEvent(Bundle(), "tapAddBottomSheet")
        val dbViewModel = databaseViewModel
        var mealTypeModel = mealTypeModelView.mealTypeModel
        if (mealTypeModel == null) {
            val dailyRecordResponse = planViewModel.dailyRecordByDate.value
            mealTypeModel =
                dailyRecordResponse!!.mealProgress.meals.first().mealTypeModel
        }
        dbViewModel.setSelectedMealType(
            mealTypeModel!!.id
        )
        AppUtils.createLogItemSheet(mealTypeModelView).show(
            parentFragmentManager,
            "LOGITEMBOTTOMSHEET"
        )
    }
}
