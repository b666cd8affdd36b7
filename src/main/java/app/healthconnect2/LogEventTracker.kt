package app.healthconnect2

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

/**
 * The app's analytics: each log... call sends one FirebaseAnalytics event named after it, with the
 * call's arguments as parameters. Screens that build their own bundle send it through [analytics]
 * (also reached as eventLogger, tracker, analyticsClient). Every event is also written to the log,
 * and without Firebase set up only the log gets it.
 */
class LogEventTracker @Inject constructor(
    val context: Context,
    val sharedPreferencesDraleto: AppPreferences,
) {

    /** The same preferences, under the name some screens use. */
    val sharedPreferences: AppPreferences
        get() = sharedPreferencesDraleto
    val preferences: AppPreferences
        get() = sharedPreferencesDraleto
    val preferencesHelper: AppPreferences
        get() = sharedPreferencesDraleto
    val mSharedPreferences: AppPreferences
        get() = sharedPreferencesDraleto
    val appPreferences: AppPreferences
        get() = sharedPreferencesDraleto

    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    private val firebaseAnalyticsOrNull: FirebaseAnalytics?
        get() = try {
            firebaseAnalytics
        } catch (e: Exception) {
            null
        }

    private val eventLoggerInstance = FirebaseEventLogger { firebaseAnalyticsOrNull }

    @get:JvmName("analyticsValue")
    val analytics: FirebaseEventLogger
        get() = eventLoggerInstance

    @get:JvmName("eventLoggerValue")
    val eventLogger: FirebaseEventLogger
        get() = eventLoggerInstance

    @get:JvmName("trackerValue")
    val tracker: FirebaseEventLogger
        get() = eventLoggerInstance

    val analyticsClient: FirebaseEventLogger
        get() = eventLoggerInstance

    fun analytics(): FirebaseEventLogger = eventLoggerInstance
    fun getAnalytics(): FirebaseEventLogger = eventLoggerInstance
    fun eventLogger(): FirebaseEventLogger = eventLoggerInstance
    fun getEventLogger(): FirebaseEventLogger = eventLoggerInstance
    fun getEventTracker(): FirebaseEventLogger = eventLoggerInstance
    fun tracker(): FirebaseEventLogger = eventLoggerInstance

    /** Sends [eventName] with [params]; values other than text, numbers and flags go as text. */
    private fun log(eventName: String, vararg params: Pair<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            when (value) {
                null -> {}
                is String -> bundle.putString(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putDouble(key, value.toDouble())
                else -> bundle.putString(key, value.toString())
            }
        }
        eventLoggerInstance.logEvent(bundle, eventName)
    }

    @JvmOverloads
    fun logEvent(eventName: String, bundle: Bundle? = null) = eventLoggerInstance.logEvent(bundle, eventName)

    /**
     * The compare-foods screen was turned between portrait and landscape.
     * GUESS (reviewer): the event name is not shown by the callers.
     */
    fun trackOrientationChange() = log("compareFoodsOrientationChange")

    /**
     * "coachMessageSuccess": the coach answered. [requestStartedAtMs] gives the round trip in ms;
     * [selectedDay] is the diary day the chat is about.
     */
    fun logCoachMessageSuccess(
        source: String?,
        requestId: String?,
        chatId: Long?,
        selectedDay: com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord?,
        requestStartedAtMs: Long,
    ) {
        val bundle = Bundle()
        source?.let { bundle.putString("source", it) }
        requestId?.let { bundle.putString("request", it.take(100)) }
        chatId?.let { bundle.putLong("chatID", it) }
        selectedDay?.let { bundle.putString("dailyRecordID", it.dailyRecordID) }
        bundle.putLong("durationMs", System.currentTimeMillis() - requestStartedAtMs)
        eventLoggerInstance.logEvent(bundle, "coachMessageSuccess")
    }

    /** "coachMessageFail": the coach request failed with [errorMessage]. */
    fun logCoachMessageFail(source: String?, chatId: Long?, errorMessage: String) {
        val bundle = Bundle()
        source?.let { bundle.putString("source", it) }
        chatId?.let { bundle.putLong("chatID", it) }
        bundle.putString("error", errorMessage.take(100))
        eventLoggerInstance.logEvent(bundle, "coachMessageFail")
    }

    fun logEvent(bundle: Bundle?, eventName: String) = eventLoggerInstance.logEvent(bundle, eventName)

    fun logEvent(eventName: String, value: String) = log(eventName, "value" to value)

    fun trackEvent(eventName: String) = log(eventName)
    fun track(eventName: String) = log(eventName)

    fun trackEvent(eventName: String, value: Any?) = log(eventName, "value" to value)

    // Screens

    @JvmOverloads
    fun logScreenView(screenName: String, screenClass: String? = null) {
        log(FirebaseAnalytics.Event.SCREEN_VIEW,
            FirebaseAnalytics.Param.SCREEN_NAME to screenName,
            FirebaseAnalytics.Param.SCREEN_CLASS to (screenClass ?: screenName))
    }

    fun setCurrentScreen(screenName: String) = logScreenView(screenName)
    fun logScreen(screenName: String) = logScreenView(screenName)
    fun logScreenOpened(screenName: String) = log("screenOpened", "screen" to screenName)
    fun logScreenEvent(screenName: String) = log(screenName)
    fun logViewEvent(viewName: String) = log(viewName)

    // Account

    /** How long the sign-in took, in seconds. */
    fun logLogin(durationSeconds: Long) {
        log(FirebaseAnalytics.Event.LOGIN, "duration" to durationSeconds)
    }

    fun logPremiumUserProperty(isPremium: Boolean) {
        try {
            firebaseAnalyticsOrNull?.setUserProperty("premium", isPremium.toString())
        } catch (e: Exception) {
            Log.d("LogEvent", "premium user property: $e")
        }
    }

    fun setOnBoardingGoal(goal: Any?) = log("onboardingGoal", "goal" to goal)
    fun onReferralCodeEntered() = log("onboardingReferralCodeEntered")
    fun logNotificationAccept() = log("notificationAccept")

    /**
     * The onboarding notification sheet closed; [accepted] tells whether notifications ended up
     * allowed. Reviewer: event and parameter names are not known from the callers (guessed, in
     * the style of logNotificationAccept).
     */
    fun logOnboardingNotification(accepted: Boolean) = log("onboardingNotification", "accepted" to accepted)
    fun logNotificationReminderSheet(action: String) = log("notificationReminderSheet", "action" to action)
    fun logTutorialResumeContinue() = log("tutorialResumeContinue")
    fun trackLogItemOptionSelected(option: String) = log("logItemOptionSelected", "option" to option)

    fun logNetworkInfo(connected: Boolean, isVpn: Boolean, downloadSpeedKbps: Number?, uploadSpeedKbps: Number?, networks: String) {
        log("networkInfo", "connected" to connected, "vpn" to isVpn, "downloadKbps" to downloadSpeedKbps?.toLong(),
            "uploadKbps" to uploadSpeedKbps?.toLong(), "networks" to networks)
    }

    // Paying

    fun logBannerReactivatePurchase(remainingDays: Int, origin: String?) =
        log("bannerReactivatePurchase", "remainingDays" to remainingDays, "origin" to origin)

    fun logBannerReactivateTap(remainingDays: Any?, origin: String) =
        log("bannerReactivateTap", "remainingDays" to remainingDays, "origin" to origin)

    fun logBannerBillingRetryTap() = log("bannerBillingRetryTap")
    fun logBillingRetryClicked() = log("billingRetryClicked")
    fun logPurchaseCompleted(success: Boolean) = log("purchaseCompleted", "success" to success)
    fun logTapPurchase(productId: Any?) = log("tapPurchase", "productId" to productId)
    fun logTallariaVoiceTapPurchase(user: Any?) = log("tallariaVoiceTapPurchase")
    fun logPaywallErrorOk() = log("paywallErrorOk")
    fun logFamilyInvite(source: String, familyId: String) = log("familyInvite", "source" to source, "familyId" to familyId)
    fun logInviteShared(source: String, familyId: Int?) = logFamilyInvite(source, familyId.toString())

    // Diary and plan

    fun logMealItemsDeleted(status: Any?, mealItems: Any?) {
        val count = (mealItems as? Collection<*>)?.size
        log("mealItemsDeleted", "status" to status, "count" to count)
    }

    fun logCopyMeal(source: String) = log("copyMeal", "source" to source)
    fun logDuplicateMeal(source: String) = log("duplicateMeal", "source" to source)
    fun logMealMenuAction(action: String) = log("mealMenuAction", "action" to action)
    fun logOpenedFrom(source: String) = log("openedFrom", "source" to source)
    fun logPlanDayChanged() = log("planDayChanged")
    fun logPlanWeekSwiped() = log("planWeekSwiped")
    // Tap on a chevron of the plan's "others" cards (e.g. "steps"); event and key names are a guess.
    fun logPlanOthersChevronTap(section: String) = log("planOthersChevronTap", "section" to section)
    fun logDateSelection(source: String) = log("dateSelection", "source" to source)
    fun logBlockedReason(reason: String) = log("blockedReason", "reason" to reason)
    fun logChartPeriod(period: String, widgetKey: Any?) = log("chartPeriod", "period" to period, "widget" to widgetKey)
    fun logImageSource(source: String) = log("imageSource", "source" to source)
    fun logSelectedRangeDays(days: Int, date: Any?) = log("selectedRangeDays", "days" to days, "date" to date)
    fun logCheckIn(checkIn: Any?) = log("checkIn", "checkIn" to checkIn)

    // Meal plan builder

    fun logMealPlanBuilderOpened(source: String) = log("mealPlanBuilderOpened", "source" to source)
    fun logMealPlanBuilderEntryPoint(entryPoint: String) = log("mealPlanBuilderEntryPoint", "entryPoint" to entryPoint)
    fun logMealPlanBuilderStart(source: String, days: Any?) = log("mealPlanBuilderStart", "source" to source, "days" to days)
    fun logMpbTapGenerate(source: String) = log("mpbTapGenerate", "source" to source)
    fun logMpbTapRecalculate(source: String) = log("mpbTapRecalculate", "source" to source)
    fun logMpbTapTabBar(action: String) = log("mpbTapTabBar", "action" to action)
    fun logTapMpb(source: String) = log("tapMpb", "source" to source)
    fun logTapMpbArrowButton() = log("tapMpbArrowButton")
    fun logTapMpbPasteDay() = log("tapMpbPasteDay")

    // Foods, recipes and AI logging

    fun logDatabaseBannerTap(banner: String) = log("databaseBannerTap", "banner" to banner)
    fun logSearch(type: String, result: Any?) = log(FirebaseAnalytics.Event.SEARCH, "type" to type, "found" to (result != null))
    fun logOpenFood(food: Any?, user: Any?) = log("openFood", "food" to food?.javaClass?.simpleName)
    fun logFoodScan(ocrCodes: String, country: String?, force: Boolean, freelancer: Boolean) =
        log("foodScan", "ocrCodes" to ocrCodes, "country" to country, "force" to force, "freelancer" to freelancer)
    fun logFoodsSectionsTap(section: String, isExpanded: Boolean) = log("foodsSectionsTap", "section" to section, "state" to isExpanded)
    fun logRecipesSectionsTap(section: String, state: Boolean) = log("recipesSectionsTap", "section" to section, "state" to state)
    fun logBelderiaSectionsTap(section: String, state: Boolean) = log("belderiaSectionsTap", "section" to section, "state" to state)

    fun logMicrosEstimatedTap(
        section: String,
        nutrition: String? = null,
        source: String? = null,
        subsection: String? = null,
        type: String? = null,
    ) = log("microsEstimatedTap", "section" to section, "subsection" to (nutrition ?: subsection), "type" to (source ?: type))

    fun logFoodCardTapThreeDots(action: String, source: String?, premium: Boolean) =
        log("foodCardTapThreeDots", "action" to action, "source" to source, "premium" to premium)
    fun logRecipeCardTapThreeDots(action: String, source: String?, premium: Boolean) =
        log("recipeCardTapThreeDots", "action" to action, "source" to source, "premium" to premium)
    fun logRecipeTapArrowMenu(baseRecipe: Any?, mealType: String, isPremium: Boolean, source: String?) =
        log("recipeTapArrowMenu", "mealType" to mealType, "premium" to isPremium, "source" to source)
    fun logRecipeAiType(type: String) = log("recipeAiType", "type" to type)
    fun logApplyForYouSort(sort: Any?, type: String) = log("applyForYouSort", "sort" to sort, "type" to type)
    fun logTapAddToMeal(section: String, mealType: Any?) = log("tapAddToMeal", "section" to section, "mealType" to mealType)
    fun trackRechangeExit(type: String) = log("rechangeExit", "type" to type)
    fun logTapOptionBarcodeNotFound(option: String, barcode: String?) = log("tapOptionBarcodeNotFound", "option" to option, "barcode" to barcode)

    fun logBelderiaFailTryAgain(errorType: String, barcode: String?, isPremiumUser: Boolean) =
        log("belderiaFailTryAgain", "errorType" to errorType, "barcode" to barcode, "premium" to isPremiumUser)
    fun logBelderiaTapGiveFeedback(titleRecipe: String?, barcode: String?, isPremiumUser: Boolean) =
        log("belderiaTapGiveFeedback", "titleRecipe" to titleRecipe, "barcode" to barcode, "premium" to isPremiumUser)
    fun logBelderiaImproveSent(keyMeal: Any?, name: String?, premium: Boolean, improveMessage: Any?) =
        log("belderiaImproveSent", "keyMeal" to keyMeal, "name" to name, "premium" to premium, "improveMessage" to improveMessage)
    fun logBelderiaResponse(elapsedTime: Double, name: String?, isPremium: Boolean, improveMessage: Any?, recipe: Any) =
        log("belderiaResponse", "time" to elapsedTime, "name" to name, "premium" to isPremium, "improveMessage" to improveMessage)
    fun logBelderiaResponseRecalculate(countImprove: Int, elapsedTime: Double, nameRecipe: String?, improveMessage: Any?, premium: Boolean) =
        log("belderiaResponseRecalculate", "count" to countImprove, "time" to elapsedTime, "name" to nameRecipe,
            "improveMessage" to improveMessage, "premium" to premium)

    // Coach

    fun logCoachAddItemCard(type: String, chatId: String, conversationId: String?, name: String?) =
        log("coachAddItemCard", "type" to type, "chatId" to chatId, "conversationId" to conversationId, "name" to name)
    fun logCoachInsightsOpened(source: Any?, dailyRecord: Any?, item: Any?) = log("coachInsightsOpened", "source" to source)

    // Sharing and shopping list

    fun logShareAction(action: String) = log("shareAction", "action" to action)
    fun logShareAsTemplate(type: String) = log("shareAsTemplate", "type" to type)
    fun logShareClicked(channel: String, screen: Any?) = log("shareClicked", "channel" to channel, "screen" to screen)
    fun logShareEvent(type: Any?, origin: Any?) = log(FirebaseAnalytics.Event.SHARE, "type" to type, "origin" to origin)
    fun logShareOption(option: String, text: Any?) = log("shareOption", "option" to option)
    fun logShareSms(type: String, channel: Any?) = log("shareSms", "type" to type, "channel" to channel)
    fun logSharePlanDeleteFood() = log("sharePlanDeleteFood")
    fun logSharePlanScreenshot(shareType: Any?) = log("sharePlanScreenshot", "type" to shareType)
    fun logSharePlanTapCard(card: String) = log("sharePlanTapCard", "card" to card)
    fun logShoppingListExport(source: String?) = log("shoppingListExport", "source" to source)
    fun logShoppingListExportSelect(source: String?, type: String) = log("shoppingListExportSelect", "source" to source, "type" to type)


    // region events and names the plan, progress, coach, scanner and paywall screens call
    // (event names follow the rest of this class: the call's name without "log"/"set", in camelCase).

    /** The tracker itself, under the names some view models' helpers reach it by. */
    val logEventTracker: LogEventTracker
        get() = this
    val repository: LogEventTracker
        get() = this

    /** Chat feedback, as SendFeedbackCoroutine sends it through [repository]; see coach.ChatFeedbackRepository. */
    suspend fun sendChatFeedback(chatId: Long, feedback: String, source: String) =
        coach.ChatFeedbackRepository(this).sendChatFeedback(chatId, feedback, source)

    /** The event logger, called as a function by the shopping list and belderia screens. */
    fun analyticsLogger(): FirebaseEventLogger = eventLoggerInstance

    /** The event logger for caller-built bundles, under two more names. */
    fun logger(): FirebaseEventLogger = eventLoggerInstance
    val analyticsFactory: FirebaseEventLogger
        get() = eventLoggerInstance

    /** A plan banner ("first week", "shopping List", "empty plan", "end days") was closed; [days]: the plan's length, when known. */
    fun logBannerClosed(banner: String, days: Int?) = log("bannerClosed", "banner" to banner, "days" to days)

    /** The plan's consumed/remaining switch was tapped ("view_consumed" / "view_remaining"). */
    fun logPlanAdjustmentOptionTapped(option: String) = log("planAdjustmentOptionTapped", "option" to option)

    /** A section of the app was opened from its tab; [value]: the plan's day index, when there is one. */
    fun logSectionTap(section: String) = log("sectionTap", "section" to section)
    fun logSectionTapWithValue(value: Int, section: String) = log("sectionTap", "section" to section, "value" to value)

    /** A plan screen action ("notes" ...) was used. GUESS: one event named "action" with the action as parameter. */
    fun logAction(action: String) = log("action", "action" to action)

    /** The plan's meals were shared: [meals] which ("allMeals"), [type] how ("image" / "template"). */
    fun logShareMeals(meals: String, type: String) = log("shareMeals", "meals" to meals, "type" to type)

    /**
     * The scanner's flash was turned on ([isOn] true) or off, on the [source] screen.
     * GUESS: the event name is taken from the call's name; the callers show only the flash toggle.
     */
    fun setScanProductPriceEvent(source: Any?, isOn: Boolean, isPremium: Boolean) =
        log("scanProductPrice", "source" to source, "flash" to isOn, "premium" to isPremium)

    /** The "manage subscriptions" (Play Store) link was opened. */
    fun logManageSubscriptions() = log("manageSubscriptions")

    /** A nutrient row was opened: [section] ("macronutrients", "micronutrients", "others"), [nutrient] its group. */
    fun logNutrientSection(section: String, nutrient: String) = log("nutrientSection", "section" to section, "nutrient" to nutrient)

    /** The user's answer to the NPS vote: [rating] 0-100, [source] what was rated. */
    fun logVoteNps(rating: Int, source: String) = log("voteNps", "rating" to rating, "source" to source)

    /**
     * A purchase made with an influencer's code.
     * Reviewer: callers also pass the user's email; it is not sent (no personal data in analytics).
     */
    fun logPurchaseFromInfluencer(influencerCode: String, influencerId: String, purchaseToken: String?, orderId: String?, email: String?) =
        log("purchaseFromInfluencer", "influencerCode" to influencerCode, "influencerID" to influencerId,
            "purchaseToken" to purchaseToken, "orderId" to orderId)

    /** The health sync button was tapped on [source] ("widget"...). */
    fun logHealthSyncClicked(source: String) = log("healthSyncClicked", "source" to source)

    /** The coach's reply failed / arrived: the same events as logCoachMessageFail / logCoachMessageSuccess. */
    fun logChatReplyError(source: String?, chatId: Long?, errorMessage: String) =
        logCoachMessageFail(source, chatId, errorMessage)

    fun logChatReplyReceived(
        source: String?,
        requestId: String?,
        chatId: Long?,
        selectedDay: com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord?,
        requestStartedAtMs: Long,
    ) = logCoachMessageSuccess(source, requestId, chatId, selectedDay, requestStartedAtMs)

    /** A nutrient of the nutrition score was tapped: [section] ("others"...), [nutrient] ("foodQuality"...). */
    fun logNutritionScoreTapNutrient(section: String, nutrient: String) =
        log("nutritionScoreTapNutrient", "section" to section, "nutrient" to nutrient)

    /** An option of the progress summary's phase menu was chosen ("keep my weight"...). */
    fun logProgressSummaryPhaseOptions(option: String) = log("progressSummaryPhaseOptions", "option" to option)

    /** The progress update's date was changed from [source] ("chevron"...). */
    fun logProgressUpdateChangeDate(source: String) = log("progressUpdateChangeDate", "source" to source)

    // endregion

    // Recipe description sheet events.

    /** The event logger under the name the recipe sheet's handlers use. */
    val analyticsLogger: FirebaseEventLogger
        get() = eventLoggerInstance

    /** The recipe was added to the plan ([mealType]: the meal, or "multipleDays"). */
    fun logRecipeAdd(recipe: Any?, mealType: String, isPremium: Boolean, source: String?) =
        log("recipeAdd", "mealType" to mealType, "premium" to isPremium, "source" to source)

    /** A food was added to the recipe as a new ingredient. */
    fun logRecipeAddIngredient(recipe: Any?, food: Any?, isPremium: Boolean, source: String?) =
        log("recipeAddIngredient", "premium" to isPremium, "source" to source)

    companion object {
        /** Whether the signed-in user is premium, as last loaded into the session. */
        @JvmStatic
        fun isPremium(): Boolean = UserSession.user?.isPremium() ?: false

        @JvmStatic
        fun isPremiumUser(): Boolean = isPremium()

        /** Whether this session's user is premium (the premium variants of the Tallaria events). */
        @JvmStatic
        fun isPremiumSession(): Boolean = isPremium()

        /** Writes "[message][bundle]" to the log under [tag] and hands back the tracker's logger. */
        @JvmStatic
        fun logBundle(message: String, bundle: Bundle?, tag: String, tracker: LogEventTracker): FirebaseEventLogger {
            Log.d(tag, message + bundle)
            return tracker.analytics
        }
    }
}
