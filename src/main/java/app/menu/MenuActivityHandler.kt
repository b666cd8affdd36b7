/*
 * Runs the observer and callback bodies for the menu screen. Each instance is fixed to one
 * caseIndex, and invoke casts the incoming value to the type that case expects, such as a user, a
 * list of daily records, a flag, an intent, a product list, a response, a string, preferences or
 * update info. Every case acts on state owned by the activity: its view models, its preference
 * wrappers, its navigation controller and the global UserSession. Case 3 is the main start-up
 * sequence; it launches many coroutines and also registers further observers, including a new
 * handler with case 4 for the unread count. A value of the wrong type for the chosen case throws a
 * ClassCastException from the cast.
 */
package app.menu

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation.findNavController
import app.common.AppCallbacks
import app.dailyrecord.ReferralIdTask
import app.dailyrecord.SelectedDailyRecordTask
import app.dialogs.SyncDialogFragment
import app.events.WidgetEvent
import app.goal.GoalLoadTask
import app.healthconnect.UserSession
import app.nutrition.createfood.CreateFoodFragment
import app.paywall.MenuSyncHandler
import app.plan.PlanRecommendedBlock
import app.plan.PlanRefreshTask
import app.plantab.ContinuationChatGPTResponse
import app.plantab.TrackingCoroutine
import app.profile.ProfileLoadTask
import melnomex.AppFeature
import app.reminder.FeatureReminderUiState
import app.recipe.LiveDataObserver
import app.share.ValidateEmailBlock
import app.startup.StartupHelper
import app.streak.StreakPerfectWidgetUpdater
import app.subscription.DiscountNotificationTask
import app.subscription.PremiumNotificationTask
import app.subscription.SubscriptionRefreshTask
import utils.ViewUtils
import app.widgets.StreaksLoggedWidgetUpdater
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.auth.FirebaseAuth
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.AuthenticationHelper
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordsWithRelations
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import java.util.Arrays
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Observer and callback logic of [MenuActivity]; [caseIndex] selects which one runs.
 */
class MenuActivityHandler(
    val activity: MenuActivity,
    val caseIndex: Int
) : Function1<Any?, Unit> {
    /**
     * The branch is chosen only by caseIndex, never by the runtime type of obj, so the value fed
     * in must match the case. Every branch returns Unit. Any index above 12 falls into the final
     * branch, which expects AppUpdateInfo.
     */
    override fun invoke(obj: Any?) {
        when (caseIndex) {
            0 -> {
                // A null user is ignored entirely, so UserSession keeps whatever user and cooking
                // mode it held before.
                val user = obj as User?
                if (user != null) {
                    // The flag is only ever set to true here, never reset, so the bottom
                    // navigation counts as ready from the first non-null user onward.
                    if (!activity.isBottomNavReady) {
                        activity.isBottomNavReady = true
                    }
                    // UserSession is global state, so later readers of UserSession.user see this
                    // latest user, together with the cooking mode read from preferences at the
                    // same moment.
                    UserSession.user = user
                    UserSession.cookingMode = activity.sharedPreferences.isCookingMode()
                    activity.dailyRecordViewModel
                }
                return
            }
            1 -> {
                // Handles a batch of daily records pushed in real time. Nothing happens unless the
                // plan screen is the current navigation destination and a daily record is
                // currently selected.
                val list = obj as List<DailyRecordsWithRelations>?
                if (list != null) {
                    val destination = findNavController(
                        activity,
                        R.id.nav_host_fragment
                    ).currentDestination
                    // A null destination, such as before the nav graph has a current entry, also
                    // skips the update.
                    if (destination != null && destination.id == R.id.planFragmentUI) {
                        val selectedDay =
                            activity.dailyRecordViewModel.userStateFlow.value.dailyRecord
                        if (selectedDay != null) {
                            // The batch is applied when it contains the selected day, or when the
                            // realtime-fetch flag in preferences is set. For example, if the
                            // selected day has ID 7 and the batch holds IDs 5 and 7, the condition
                            // holds without the flag.
                            val anyRelationMatches = list.any {
                                it.dailyRecordModel.dailyRecordID == selectedDay.dailyRecordID
                            }
                            if (anyRelationMatches || activity.sharedPreferences.sharedPreferences
                                    .getBoolean("IS_FETCHING_DAILYRECORDS_REALTIME", false)
                            ) {
                                Log.d("Firebasado", "update plan adapter")
                                // Only the record that matches the selected day is pushed through
                                // SelectedDailyRecordTask on the IO dispatcher; every other record
                                // in the batch is only written into the view model cache.
                                for (relations in list) {
                                    if (relations.dailyRecordModel.dailyRecordID == selectedDay.dailyRecordID) {
                                        val dailyRecordViewModel = activity.dailyRecordViewModel
                                        val record = relations.toDailyRecord()
                                        dailyRecordViewModel.viewModelScope.launch(
                                            Dispatchers.IO,
                                            block = SelectedDailyRecordTask(null, dailyRecordViewModel, record)
                                        )
                                    } else {
                                        activity.dailyRecordViewModel.updateDailyRecordInCache(
                                            relations.toDailyRecord()
                                        )
                                    }
                                }
                                Log.d(
                                    "Firebasado",
                                    "dailyrecord from dailyRecordsRealTime observer"
                                )
                            }
                            // The realtime-fetch flag is cleared on every pass that reaches this
                            // point, even when the batch was not applied. It is not cleared when
                            // the plan screen is not shown or when no day is selected.
                            activity.sharedPreferences.setIsFetchingDailyRecordsRealtime(false)
                            return
                        }
                    }
                }
                return
            }
            2 -> {
                // Only an explicit true opens the dialog; null or false does nothing.
                val booleanValue = obj as Boolean?
                if (booleanValue == true) {
                    Log.d("Firebasado", "SHOWWWWW")
                    try {
                        // The dialog receives an empty argument bundle, and its fixed tag names
                        // the fragment-manager entry.
                        val bundle = Bundle()
                        val syncDialogFragment = SyncDialogFragment()
                        syncDialogFragment.arguments = bundle
                        syncDialogFragment.show(
                            activity.supportFragmentManager,
                            "UpdatingToRealTimeVersionAfterPurchaseDialog"
                        )
                        // The plan sheet is hidden only after show returns. If show throws, the
                        // sheet is left as it was and the exception is logged and swallowed.
                        activity.planViewModel.setSheetVisible(false)
                    } catch (e2: Exception) {
                        Log.e("Firebasado", "fail", e2)
                    }
                }
                return
            }
            3 -> {
                // A null value returns at once; false also does nothing, so only true runs the
                // start-up sequence below.
                val booleanValue2 = (obj as Boolean?) ?: return
                if (booleanValue2) {
                    // The user is read from the state flow once, at this point; every later
                    // premium and referral check uses this snapshot.
                    val user = activity.dailyRecordViewModel.userStateFlow.value.user
                    activity.dailyRecordViewModel.pendingDailyRecord.value = null
                    // A pending promo is shown through showBottomSheet before the 15-day check
                    // runs and independently of it, so one pass can both show a pending promo and
                    // set promoState for a newly chosen feature.
                    val pendingPromo = activity.melnoMexManager.getPendingPromo()
                    if (pendingPromo != null) {
                        activity.mainViewModel.showBottomSheet(
                            FeatureReminderUiState(true, pendingPromo)
                        )
                    }
                    val sharedPreferences = activity.melnoMexManager.prefs
                    val lastPromoTimestamp = sharedPreferences.getLong("lastPromoDate", 0L)
                    val currentTimestamp = System.currentTimeMillis()
                    // With a stored value of 0, timeDiff equals the current epoch time. The 0 test
                    // below passes on its own, so that large number does not matter.
                    val timeDiff = currentTimestamp - lastPromoTimestamp
                    Log.d("MelnoMexManager", "🔍 Checking Feature Promo logic...")
                    Log.d("MelnoMexManager", "   Last Date Timestamp: $lastPromoTimestamp")
                    Log.d("MelnoMexManager", "   Current Timestamp:   $currentTimestamp")
                    Log.d(
                        "MelnoMexManager",
                        "   Days passed: ~${timeDiff / 86400000} (Exact diff: $timeDiff ms)"
                    )
                    Log.d(
                        "MelnoMexManager",
                        "   Required Interval: 1296000000 ms"
                    )
                    // A feature is promoted at most once every 15 days, in priority order
                    val selectedFeature: AppFeature?
                    // The interval is 15 days: 15 × 86,400,000 ms = 1,296,000,000 ms. A stored
                    // timestamp of 0 means no promo was ever recorded, so the first check always
                    // passes. Priority is BELDERIA, then COACH, then TEXT, then VOICE. The first one
                    // whose "featureUsed…" flag is false is chosen.
                    if (lastPromoTimestamp == 0L || timeDiff >= 1296000000L) {
                        Log.d(
                            "MelnoMexManager",
                            "✅ Time check passed (or first run). Checking priorities..."
                        )
                        var isUsed = sharedPreferences.getBoolean("featureUsedBelderia", false)
                        Log.d("MelnoMexManager", "   [1] BELDERIA Used? $isUsed")
                        if (!isUsed) {
                            Log.d("MelnoMexManager", "🎯 Result: Promote BELDERIA")
                            selectedFeature = AppFeature.CHAT_AI_BELDERIA
                        } else {
                            isUsed = sharedPreferences.getBoolean("featureUsedCoach", false)
                            Log.d("MelnoMexManager", "   [2] COACH Used? $isUsed")
                            if (!isUsed) {
                                Log.d("MelnoMexManager", "🎯 Result: Promote COACH")
                                selectedFeature = AppFeature.COACH
                            } else {
                                isUsed = sharedPreferences.getBoolean("featureUsedText", false)
                                Log.d(
                                    "MelnoMexManager",
                                    "   [3] TEXT Used? $isUsed"
                                )
                                if (!isUsed) {
                                    Log.d("MelnoMexManager", "🎯 Result: Promote TEXT")
                                    selectedFeature = AppFeature.CHAT_TEXT
                                } else {
                                    isUsed = sharedPreferences.getBoolean("featureUsedVoice", false)
                                    Log.d(
                                        "MelnoMexManager",
                                        "   [4] VOICE Used? $isUsed"
                                    )
                                    if (!isUsed) {
                                        Log.d("MelnoMexManager", "🎯 Result: Promote VOICE")
                                        selectedFeature = AppFeature.CHAT_VOICE
                                    } else {
                                        Log.d(
                                            "MelnoMexManager",
                                            "🚫 ALL FEATURES USED. Nothing to promote."
                                        )
                                        selectedFeature = null
                                    }
                                }
                            }
                        }
                    } else {
                        Log.d(
                            "MelnoMexManager",
                            "🚫 PROMO BLOCKED: It's too soon. Less than 15 days passed."
                        )
                        selectedFeature = null
                    }
                    // NONE leaves melnoMexState as it was, so an earlier promo state is not
                    // cleared here.
                    if (selectedFeature != null) {
                        val mainViewModel = activity.mainViewModel
                        val state1 = FeatureReminderUiState(true, selectedFeature)
                        mainViewModel.promoState.value = state1
                    }
                    // The widget event, the refresh and the unread-count observer are set up on
                    // every true value. Each call adds one more observer of unreadCount tied to
                    // the activity lifecycle.
                    val widgetViewModel = activity.widgetViewModel
                    widgetViewModel.event(WidgetEvent(15))
                    widgetViewModel.refresh()
                    activity.lifecycleScope.launch(block = ContinuationStub(activity, null))
                    // The unread count goes to a new handler with case 4, which updates the chat
                    // badge.
                    widgetViewModel.unreadCount.observe(
                        activity,
                        LiveDataObserver(MenuActivityHandler(activity, 4), 11)
                    )
                    val profileViewModel = activity.profileViewModel
                    // Profile and goal loads are launched and not awaited. The goalUpdates
                    // observer can therefore receive values before or after the goal load
                    // finishes.
                    profileViewModel.viewModelScope.launch(
                        block = ProfileLoadTask(profileViewModel, null)
                    )
                    val goalViewModel = activity.goalViewModel
                    goalViewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = GoalLoadTask(goalViewModel, null)
                    )
                    activity.goalViewModel.goalUpdates.observe(
                        activity,
                        LiveDataObserver(
                            MenuSyncHandler(23),
                            11
                        )
                    )
                    // The view-model loads and syncs from here down are started in this order, but
                    // each launch returns at once, so their coroutines may finish in any order.
                    activity.mainViewModel.loadInitialData()
                    val planTabViewModel = activity.planTabViewModel
                    planTabViewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = ContinuationChatGPTResponse(planTabViewModel, null)
                    )
                    val subscriptionViewModel = activity.subscriptionViewModel
                    subscriptionViewModel.viewModelScope.launch(
                        block = SubscriptionRefreshTask(subscriptionViewModel, null)
                    )
                    val mainViewModel2 = activity.mainViewModel
                    mainViewModel2.viewModelScope.launch(
                        block = TrackingContinuation(mainViewModel2, null)
                    )
                    val mainViewModel3 = activity.mainViewModel
                    mainViewModel3.viewModelScope.launch(
                        Dispatchers.IO,
                        block = PendingIntentContinuation(mainViewModel3, null)
                    )
                    activity.mainViewModel.startSync()
                    activity.planTabViewModel.loadPlanTab()
                    val planTabViewModel2 = activity.planTabViewModel
                    planTabViewModel2.viewModelScope.launch(
                        Dispatchers.IO,
                        block = TrackingCoroutine(planTabViewModel2, null)
                    )
                    // Both coroutines run in the activity lifecycle scope and are cancelled when
                    // the activity is destroyed.
                    activity.lifecycleScope.launch(block = PaywallSetupCoroutine(activity, null))
                    activity.lifecycleScope.launch { MenuRefreshCoroutine(activity).run() }
                    // A null snapshot skips both the user update and the recommended-plan
                    // observer.
                    if (user != null) {
                        activity.updateUserSuspend(user)
                        if (!user.isPremium) {
                            val planViewModel = activity.planViewModel
                            // The recommended plan is built as a LiveData from a block running in
                            // the plan view model's coroutine context. It is observed only for
                            // non-premium users, with results going to MenuObserver case 4.
                            liveData(
                                    planViewModel.coroutineContext,
                                    block = PlanRecommendedBlock(planViewModel, null)
                                ).observe(
                                activity,
                                MenuObserver(activity, 4)
                            )
                        }
                    }
                    // Intent extras are handled after the user-dependent setup above has been
                    // started, whether or not the user is null.
                    activity.handleIntentExtras()
                    if (user != null) {
                        if (!user.isPremium) {
                            // Smart suggestions are launched only for a non-premium user in the
                            // snapshot.
                            val mainViewModel4 = activity.mainViewModel
                            mainViewModel4.viewModelScope.launch(
                                block = SmartSuggestionsTask(mainViewModel4, null)
                            )
                        }
                    }
                    StartupHelper.run(41, activity.applicationContext)
                    // Back up the account email and sign-in provider when they are missing
                    val sharedPreferencesBackup = activity.sharedPreferencesBackup
                    // The backup runs when the email is empty and the provider is not
                    // facebook.com, or when the provider is empty. For example, an empty email
                    // with a stored provider of facebook.com and a non-empty provider skips it,
                    // while an empty provider always triggers it.
                    if ((sharedPreferencesBackup.savedEmail().isNullOrEmpty() &&
                                sharedPreferencesBackup.savedProvider() != "facebook.com") ||
                        sharedPreferencesBackup.savedProvider().isNullOrEmpty()
                    ) {
                        val currentUser = FirebaseAuth.getInstance().currentUser
                        // The provider is taken from the second entry of providerData. It is null
                        // when there is no signed-in user or fewer than two entries, and that null
                        // is what gets saved.
                        val providerId = currentUser?.providerData?.getOrNull(1)?.providerId
                        val user2 = activity.mainViewModel.user.value
                        // The email comes from mainViewModel.user, not from the flow snapshot
                        // above, and the !! throws if that LiveData holds no value yet.
                        sharedPreferencesBackup.saveEmail(user2!!.email)
                        activity.sharedPreferencesBackup.saveProvider(providerId)
                        Log.d("testProvider", providerId.toString())
                        // The follow-up backup coroutine runs in a fresh IO scope that is not tied
                        // to the activity lifecycle.
                        CoroutineScope(Dispatchers.IO).launch(block = ProviderBackupCoroutine(activity, null))
                    }
                    // Email validation runs only while the preference flag is set. Its LiveData
                    // result is observed with AppCallbacks case 21.
                    if (activity.sharedPreferences.sharedPreferences
                            .getBoolean("HAVE_TO_VALIDATE_USER_EMAIL", false)
                    ) {
                        val shareViewModel = activity.shareViewModel
                        liveData(
                                shareViewModel.coroutineContext,
                                block = ValidateEmailBlock(shareViewModel, null)
                            ).observe(
                            activity,
                            AppCallbacks(21)
                        )
                    }
                    StreaksLoggedWidgetUpdater.update(activity.applicationContext)
                    StreakPerfectWidgetUpdater.update(activity.applicationContext)
                    // Either tester flag alone is enough to launch the export coroutine on IO in
                    // the lifecycle scope.
                    if (activity.sharedPreferences.sharedPreferences.getBoolean("isUserTester", false) ||
                        activity.sharedPreferences.sharedPreferences.getBoolean(
                            "isUserTester2",
                            false
                        )
                    ) {
                        activity.lifecycleScope.launch(
                            Dispatchers.IO,
                            block = ContinuationExport(activity, null)
                        )
                    }
                    if (user != null) {
                        val referralID = user.referralID
                        // The referral task runs only for an empty, non-null referral ID. A null
                        // ID is skipped, and so is any non-empty one.
                        if (referralID != null && referralID.length == 0) {
                            val dailyRecordViewModel = activity.dailyRecordViewModel
                            dailyRecordViewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = ReferralIdTask(dailyRecordViewModel, null)
                            )
                        }
                    }
                    // The product check also runs in an unscoped IO coroutine, so it outlives the
                    // activity.
                    CoroutineScope(Dispatchers.IO).launch(
                        block = CheckProductsContinuation(activity, null)
                    )
                    val currentTimeMillis3 = System.currentTimeMillis()
                    val lastShowTime = activity.sharedPreferences.sharedPreferences
                        .getLong("lastTimeFamilyPlanOfferWasShown", 0L)
                    // The family-plan offer reopens only after it has been shown once before,
                    // which means a non-zero timestamp, and more than 30 days (30 × 86,400,000 ms)
                    // have passed. For example, a value saved 31 days ago opens the paywall, and
                    // the timestamp is then reset to now, so the next reopen is at least another
                    // 30 days away. A timestamp of 0 never triggers it here.
                    if (lastShowTime != 0L && currentTimeMillis3 - lastShowTime > 2592000000L) {
                        val intent = Intent(activity.applicationContext, PayWallActivity::class.java)
                        intent.putExtra("SHOW_FAMILY_PLAN_OFFER", true)
                        activity.startActivity(intent)
                        activity.sharedPreferences.setLastTimeFamilyPlanOfferWasShown(
                            currentTimeMillis3
                        )
                    }
                }
                return
            }
            4 -> {
                // The cast is non-null, so a null unread count throws here.
                val intValue = obj as Int
                val destination = findNavController(
                    activity,
                    R.id.nav_host_fragment
                ).currentDestination
                // The badge is shown only away from the chat screen and only for a positive count.
                // A count of 0, or being on the chat screen, leaves any existing badge unchanged,
                // because this code never hides it.
                if ((destination == null || destination.id != R.id.chatFragment) && intValue > 0) {
                    try {
                        // getOrCreateBadge reuses the chat item's badge when one exists, so
                        // repeated counts overwrite its number and colours.
                        val badgeDrawable =
                            activity.binding.bottomNav
                                .getOrCreateBadge(R.id.chat)
                        badgeDrawable.setVisible(true)
                        badgeDrawable.setNumber(intValue)
                        badgeDrawable.setBackgroundColor(
                            ContextCompat.getColor(
                                activity.applicationContext,
                                R.color.materialRed
                            )
                        )
                        badgeDrawable.setBadgeTextColor(
                            ContextCompat.getColor(
                                activity.applicationContext,
                                R.color.white
                            )
                        )
                    } catch (e: Exception) {
                        // Any failure while styling the badge is printed and ignored, so the
                        // observer keeps receiving counts.
                        println(e)
                    }
                }
                return
            }
            5 -> {
                // Case 5 and case 10 behave the same: the value must be a non-null Intent, and it
                // is passed to the activity's purchase launcher with no launch options.
                activity.purchaseLauncher.launch(obj as Intent, null)
                return
            }
            6 -> {
                val booleanValue3 = obj as Boolean?
                if (booleanValue3 == true) {
                    val planViewModel = activity.planViewModel
                    // The plan refresh runs in a new IO scope that is not bound to any lifecycle,
                    // while the main refresh runs in the main view model's scope with false as its
                    // flag.
                    CoroutineScope(Dispatchers.IO).launch(block = PlanRefreshTask(planViewModel, null))
                    val mainViewModel5 = activity.mainViewModel
                    System.currentTimeMillis()
                    mainViewModel5.viewModelScope.launch(
                        block = MainRefreshTask(mainViewModel5, false, null)
                    )
                }
                return
            }
            7 -> {
                val arrayList = obj as ArrayList<ProductBillingClient>?
                if (!arrayList!!.isEmpty()) {
                    val recommendedSKUToPurchase: String?
                    val productPremium = activity.dailyRecordViewModel.preferencesManager.sharedPreferences
                        .getInt("AB_TESTING_PRICING_1YEAR", -99)
                    if (productPremium != 1) {
                        recommendedSKUToPurchase = "P6M_1"
                        // The loop is a linear search that stops at the first product whose
                        // storeID equals the recommended SKU. When it runs past the end, result is
                        // set to null, and no notifications are scheduled.
                        val it =
                            arrayList.iterator()
                        var result: ProductBillingClient? = null
                        while (true) {
                            if (!it.hasNext()) {
                                result = null
                                break
                            }
                            result = it.next()
                            if ((result!!.storeID) == recommendedSKUToPurchase) {
                                break
                            }
                        }
                        if (result != null) {
                            println("setupNotificationPremium")
                            // Each message is a template picked at random from a string array and
                            // formatted with the product's discount as its single argument. The
                            // title and the notes are picked independently, so one pass can pair
                            // any two templates.
                            val stringArray =
                                activity.applicationContext.resources.getStringArray(R.array.list_messages_after_payWall_premium_discount)
                            val format = String.format(
                                stringArray.random(),
                                *Arrays.copyOf<Any?>(arrayOf<Any?>(result.discount), 1)
                            )
                            val stringArray2 =
                                activity.applicationContext.resources.getStringArray(R.array.list_messages_after_payWall_premium_notes)
                            val format2 = String.format(
                                stringArray2.random(),
                                *Arrays.copyOf<Any?>(arrayOf<Any?>(result.discount), 1)
                            )
                            val subscriptionViewModel3 = activity.subscriptionViewModel
                            // The premium notification and the discount notification are launched
                            // as two separate coroutines in the subscription view model's scope,
                            // and neither waits for the other.
                            subscriptionViewModel3.viewModelScope.launch(
                                block = PremiumNotificationTask(subscriptionViewModel3, format, format2, null)
                            )
                            val discount = result.discount
                            subscriptionViewModel3.viewModelScope.launch(
                                block = DiscountNotificationTask(subscriptionViewModel3, discount, null)
                            )
                        }
                    } else {
                        // This branch repeats the search and the notification setup above, only
                        // with the other SKU.
                        recommendedSKUToPurchase = "draleto_premium_12_intro"
                        val it2 =
                            arrayList.iterator()
                        var result2: ProductBillingClient? = null
                        while (true) {
                            if (!it2.hasNext()) {
                                result2 = null
                                break
                            }
                            result2 = it2.next()
                            if ((result2!!.storeID) == recommendedSKUToPurchase) {
                                break
                            }
                        }
                        if (result2 != null) {
                            println("setupNotificationPremium")
                            val stringArray3 =
                                activity.applicationContext.resources.getStringArray(R.array.list_messages_after_payWall_premium_discount)
                            val format3 = String.format(
                                stringArray3.random(),
                                *Arrays.copyOf<Any?>(arrayOf<Any?>(result2.discount), 1)
                            )
                            val stringArray4 =
                                activity.applicationContext.resources.getStringArray(R.array.list_messages_after_payWall_premium_notes)
                            val format4 = String.format(
                                stringArray4.random(),
                                *Arrays.copyOf<Any?>(arrayOf<Any?>(result2.discount), 1)
                            )
                            val subscriptionViewModel4 = activity.subscriptionViewModel
                            subscriptionViewModel4.viewModelScope.launch(
                                block = PremiumNotificationTask(subscriptionViewModel4, format3, format4, null)
                            )
                            val discount2 = result2.discount
                            subscriptionViewModel4.viewModelScope.launch(
                                block = DiscountNotificationTask(subscriptionViewModel4, discount2, null)
                            )
                        }
                    }
                }
                return
            }
            8 -> {
                // The cast is non-null, so a null value throws; false does nothing.
                val booleanValue4 = obj as Boolean
                if (booleanValue4) {
                    // On an expired session the helper receives the activity and its preferences,
                    // plus a callback that runs MenuActionHandler case 3.
                    AuthenticationHelper.handleSessionExpired(
                        activity, activity.sharedPreferences
                    ) {
                        MenuActionHandler(activity, 3).invoke()
                    }
                }
                return
            }
            9 -> {
                // A null response matches neither subtype and reaches the else branch, which
                // throws NoWhenBranchMatchedException.
                val response = obj as Response<*>?
                when (response) {
                    is Response.Success -> {
                        Log.d("UserSession", "OK")
                    }
                    is Response.Error -> {
                        // Only a UserSessionsError opens the session-limit dialog; every other
                        // failure is just logged.
                        if (response.failure is Failure.UserSessionsError) {
                            val string =
                                activity.getString(R.string.limit_of_sessions_reached_title)
                            val activity2 = activity
                            val string2 =
                                activity2.getString(R.string.limit_of_sessions_reached_body)
                            // The title comes from one resource and the button text from another,
                            // and the message is empty. MenuActionHandler cases 1 and 2 handle the
                            // positive and negative buttons, and the final false argument is
                            // passed through to showAlertDialog unchanged.
                            ViewUtils.showAlertDialog(
                                activity, AlertDialobOject(
                                    title = string,
                                    message = "",
                                    icon = R.drawable.bad,
                                    positiveButtonText = string2,
                                    positiveActionListener = MenuActionHandler(activity, 1),
                                    negativeActionListener = MenuActionHandler(activity, 2)
                                ), false
                            )
                        } else {
                            Log.d("UserSession", " Fail user session")
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return
            }
            10 -> {
                activity.purchaseLauncher.launch(obj as Intent, null)
                return
            }
            11 -> {
                // The value is a non-null String, which is passed to the create-food dialog.
                val result5 = obj as String
                val companion7 = MacroPosition
                // Macro positions are looked up by the user's country. When there is no user, no
                // country, or no entry for that country, the list from fetchMacroArrayNull is used
                // instead.
                val sortedCountries =
                    companion7.fetchMacroSortByCountry(activity.applicationContext, false)
                val user3 = activity.mainViewModel.user.value
                val country = user3?.country
                val defaultMacros =
                    companion7.fetchMacroArrayNull(activity.applicationContext)
                val sortedCountries2 =
                    sortedCountries.get(country) ?: defaultMacros
                // The cast requires the chosen list to be an ArrayList at runtime, because the
                // next line inserts into that same list object.
                val sortedCountries3 = sortedCountries2 as ArrayList<MacroPosition>
                // A "none" option with position 0 is inserted at index 0, so every other entry
                // moves down by one. For example, a list [A, B] becomes [none, A, B].
                sortedCountries3.add(0, MacroPosition(activity.getString(R.string.ninguno), 0))
                // The user dialog is shown with the current UserSession configuration before the
                // create-food dialog is added under an empty tag.
                ViewUtils.showUserDialog(activity, UserSession.sessionConfig)
                val createFoodFragment = CreateFoodFragment.newInstance(result5, sortedCountries3)
                createFoodFragment.show(activity.supportFragmentManager, "")
                return
            }
            12 -> {
                val preferences5 = obj as Preferences?
                activity.paywallViewModel.savePreferences(preferences5!!, Date())
                return
            }
            else -> {
                // Every caseIndex outside 0 to 12 ends up here, and the value must be a non-null
                // AppUpdateInfo.
                val info = obj as AppUpdateInfo
                Log.d("valdiateNewUpdate", "updateAvailability : " + info.updateAvailability())
                // In the Play Core library, an availability of 2 is
                // UpdateAvailability.UPDATE_AVAILABLE. The flag and the info are published only
                // when an immediate update is also allowed; otherwise nothing changes.
                if (info.updateAvailability() == 2) {
                    if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        // isUpdateAvailable is set before appUpdateInfo, so an observer of the
                        // flag alone may read appUpdateInfo before it holds this info.
                        activity.mainViewModel.isUpdateAvailable.value = true
                        activity.mainViewModel.appUpdateInfo.value = info
                        return
                    }
                    return
                }
                return
            }
        }
    }
}
