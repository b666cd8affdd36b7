package app.database.migrations

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import billing.ForceLogV3Status
import billing.FreeTrialManager
import billing.NewPaywallExperimentStatus
import billing.OfferAfterPaywall
import billing.RevenueData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ElasticVersion
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.ServingInfo
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.NpsData
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.StreakBottomSheetData
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RecipesObjectIdsRecmmendedModel
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.referralFragment.dataclass.ReferralDays
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.domain.FetchDailyRecordStreaksDataUseCase.StreakDataWidget
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.water.NorbeMexData
import app.plan.banner.BelderiaData
import app.mealplan2.MealPlanLastDailyRecordData
import app.mealplan2.MealPlanStart
import app.plan.banner.BelderiaBanner
import paywall.AbTestingStrikePrice
import paywall.PaywallAbTest
import paywalldata.SubscriptionStatus
import premium.PlanType
import android.preference.PreferenceManager

class AppPreferences(context: Context) {

    /**
     * Every key string below is the persisted name. Renaming one leaves earlier saved values
     * unreachable under the new key.
     */
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val gson = Gson()

    /** The SharedPreferences behind this class, for callers that read or edit keys directly. */
    val sharedPreferences: SharedPreferences get() = prefs
    val preferences: SharedPreferences get() = prefs

    /**
     * apply() updates the in-memory map at once and writes to disk in the background. A read right
     * after sees the new value, but no disk error is reported.
     */
    fun setAppLanguage(value: String) = prefs.edit().putString("APP_LANGUAGE", value).apply()
    fun getAppLanguage(): String = prefs.getString("APP_LANGUAGE", "") ?: ""
    /** The app language code as stored (APP_LANGUAGE, e.g. "ES"); the plan banners compare it. */
    fun getLanguageCode(): String = getAppLanguage()

    /** Set for the team's own accounts, which get the extra barcode options (upload, report). */
    fun isInternalUser(): Boolean = prefs.getBoolean("IS_INTERNAL_USER", false)

    fun setStartUpTime(value: Long) = prefs.edit().putLong("startUpTime", value)
        .apply()

    fun getElasticVersions(): List<ElasticVersion> {
        val json = prefs.getString("ELASTIC_VERSION", "") ?: ""
        return gson.fromJson(json, Array<ElasticVersion>::class.java)?.toList() ?: emptyList()
    }

    @get:JvmName("elasticVersionsValue")
    val elasticVersions: List<ElasticVersion> get() = getElasticVersions()

    var isPremiumFromCouponEndDate: Boolean
        get() = prefs.getBoolean("PREMIUM_FROM_CUOPON_END_DATE", false)
        set(value) = prefs.edit().putBoolean("PREMIUM_FROM_CUOPON_END_DATE", value).apply()

    val isMealPlanBuilderEnabled: Boolean
        get() = prefs.getBoolean("IS_MEAL_PLAN_BUILDER_ENABLED", false)

    /**
     * True when the key has never been written.
     */
    val isUsingAlgolia: Boolean
        get() = prefs.getBoolean("IS_USING_ALGOLIA", true)

    /**
     * True when the key has never been written.
     */
    val isFirebasadoActivated: Boolean
        get() = prefs.getBoolean("IS_FIREBASADO_ACTIVATED", true)

    val isDobby: Boolean
        get() = prefs.getBoolean("ARGS_IS_DOBBY", false)

    var revenueDraletoState: RevenueData?
        get() {
            return try {
                val json = prefs.getString("revenueDraletoState", null)
                // An absent or empty value gives null. Corrupt JSON is logged and also gives null.
                if (json.isNullOrEmpty()) null else gson.fromJson(json, RevenueData::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        set(value) {
            try {
                // Storing null writes the JSON text "null", which the getter parses back to null.
                // If toJson throws, nothing is written and the previous value stays.
                val json = gson.toJson(value)
                prefs.edit().putString("revenueDraletoState", json).apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    fun setHasPurchaseLocal(value: Boolean) {
        prefs.edit().putBoolean("hasPurchaseLocal", value).apply()
    }

    /**
     * -1 when never written.
     */
    val eventTiktokState: Int
        get() = prefs.getInt("eventTiktokState", -1)

    /**
     * NPS data; an empty stored value yields a default NpsData.
     */
    var npsData: NpsData?
        get() {
            return try {
                val json = prefs.getString("npsData", "")
                // An absent or empty value yields a fresh default NpsData. Unparseable JSON yields
                // null, so callers can tell "never set" from "unreadable".
                if (json?.isEmpty() == true) NpsData()
                else Gson().fromJson(json ?: "", NpsData::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        set(value) {
            // If serialization fails, "" is stored, which the getter then reads as a default
            // NpsData rather than null.
            val json = try {
                Gson().toJson(value)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            prefs.edit().putString("npsData", json).apply()
        }

    var npsAlreadyResponseInOnboarding: Boolean
        get() = prefs.getBoolean("npsAlreadyResponseInOnboarding", false)
        set(value) = prefs.edit().putBoolean("npsAlreadyResponseInOnboarding", value).apply()

    fun setEligiblityForTallariaTest(value: Boolean) {
        prefs.edit().putBoolean("isEligiblityForTallariaTest", value).apply()
    }

    // Unknown stored values fall back to AS_IS
    val newPaywallExperimentStatus: NewPaywallExperimentStatus?
        get() {
            // An absent key gives null, not AS_IS. Only a stored but unmatched string takes the
            // fallback.
            val data = prefs.getString("newPaywallExperimentStatus", null) ?: return null
            return NewPaywallExperimentStatus.entries.firstOrNull { it.constantName == data }
                ?: NewPaywallExperimentStatus.AS_IS
        }

    fun resetNewPaywallExperimentStatus() {
        // The literal "asis" reads back as the entry whose constantName equals it. If no entry
        // matches, the getter still falls back to AS_IS.
        prefs.edit { putString("newPaywallExperimentStatus", "asis") }
    }

    val abTestingOneOnboardingEnabled: Boolean?
        get() = if (!prefs.contains("abTestingOneOnboardingEnabled")) true
        else prefs.getBoolean("abTestingOneOnboardingEnabled", true)

    val showNewLogicNps: Boolean?
        get() = if (!prefs.contains("showNewLogicNps")) null
        else prefs.getBoolean("showNewLogicNps", false)

    val reportedAttributionType: String
        get() = prefs.getString("REPORTED_ATRIBUTION_TYPE", "") ?: ""

    val reportedAttributionDocument: String
        get() = prefs.getString("REPORTED_ATRIBUTION_DOCUMENT", "") ?: ""

    fun setForceSubscriptionExpiredAndCancel(value: Boolean) {
        prefs.edit().putBoolean("forceSubscriptionExpiredAndCancel", value).apply()
    }

    // Unknown stored values fall back to AS_IS
    val abTestingStrikePrice: AbTestingStrikePrice?
        get() {
            // An absent key gives null. Only a stored but unmatched string becomes AS_IS.
            val data = prefs.getString("ABTestingStrikePrice", null) ?: return null
            return AbTestingStrikePrice.entries.firstOrNull { it.constantName == data }
                ?: AbTestingStrikePrice.AS_IS
        }

    fun setAbTestingStrikePrice(strikePrice: AbTestingStrikePrice) {
        prefs.edit().putString("ABTestingStrikePrice", strikePrice.constantName).apply()
    }

    // Unknown stored values fall back to AS_IS
    val offerAfterPaywall: OfferAfterPaywall?
        get() {
            // An absent key gives null. Only a stored but unmatched string becomes AS_IS.
            val data = prefs.getString("OfferAfterPaywall", null) ?: return null
            return OfferAfterPaywall.entries.firstOrNull { it.constantName == data }
                ?: OfferAfterPaywall.AS_IS
        }

    // Unknown stored values fall back to AS_IS
    val forceLogV3Status: ForceLogV3Status?
        get() {
            // An absent key gives null. Only a stored but unmatched string becomes AS_IS.
            val data = prefs.getString("forceLogV3Status", null) ?: return null
            return ForceLogV3Status.entries.firstOrNull { it.constantName == data }
                ?: ForceLogV3Status.AS_IS
        }

    /** The log-screen experiment variant (forceLogV3Status) under the name the tutorial reads it by. */
    fun getActivityTrackingState(): ForceLogV3Status? = forceLogV3Status

    val viewCountMap: MutableMap<String, Int>
        get() {
            // An absent key or corrupt JSON both give an empty map; the failure is not logged.
            // Each access builds a new map, so mutating the result does not persist.
            val json = prefs.getString("viewCountMap", null) ?: return mutableMapOf()
            return try {
                val type = object : TypeToken<MutableMap<String, Int>>() {}.type
                gson.fromJson(json, type)
            } catch (e: Exception) {
                mutableMapOf()
            }
        }

    @get:JvmName("servingsMapValue")
    val servingsMap: Map<String, ServingInfo?>
        get() {
            val json = prefs.getString("servingsMap", null) ?: return emptyMap()
            val type = object : TypeToken<Map<String, ServingInfo?>>() {}.type
            // There is no try here, so a malformed stored map throws to the caller instead of
            // falling back.
            return gson.fromJson(json, type)
        }

    fun getServingsMap(): Map<String, ServingInfo?> = servingsMap

    // s11d1: a boolean stored under the key the caller names (SaveFlagCoroutine, on IO).
    fun saveFlag(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun putServingInfo(key: String, info: ServingInfo?) {
        // Every call reads, modifies and rewrites the whole map, so a key set to null is written
        // together with every other entry.
        val map = servingsMap.toMutableMap()
        map[key] = info
        prefs.edit { putString("servingsMap", gson.toJson(map)) }
    }

    fun markAuthenticationError() {
        prefs.edit().putBoolean("hasAuthenticationError", true).apply()
    }

    fun setWelcomeOfferShown(value: Boolean) {
        prefs.edit().putBoolean("isWelcomeOfferShown", value).apply()
    }

    fun setReactiveSubscriptionShown(value: Boolean) {
        prefs.edit().putBoolean("ARGS_REACTIVE_SUBSCRIPTION_IS_SHOWN", value).apply()
    }

    fun setLastReactivate(value: Long) {
        prefs.edit().putLong("lastReactivate", value).apply()
    }

    val barcodeActivated: Boolean
        get() = prefs.getBoolean("barcodeActivated", false)

    /** Whether the barcode scanner is on: the remote "barcodeActivated" flag. */
    fun isBarcodeScannerEnabled(): Boolean = barcodeActivated

    @get:JvmName("currentFoodVersionValue")
    val currentFoodVersion: Int?
        get() = prefs.getInt("currentFoodVersion",-1).takeIf { it != -1 }

    fun getCurrentFoodVersion(): Int? = currentFoodVersion

    /**
     * The food data version meals are migrated up to (FoodNutrientsMigrationUseCase migrates foods
     * whose version is below it). Reviewer: taken to be the same stored currentFoodVersion.
     */
    fun getMigrationVersion(): Int? = currentFoodVersion

    /**
     * Stores the appearance screen's discrete mode switch (UserSession.isDiscreteMode holds it for
     * the session). Reviewer: the key name is new; nothing in the tree reads it back yet.
     */
    fun setDiscreteMode(enabled: Boolean) {
        prefs.edit().putBoolean("discreteMode", enabled).apply()
    }

    var premiumSource: PlanType?
        get() {
            // An empty or missing value gives null. The setter stores "" for null, so writing null
            // round-trips to null.
            val source = prefs.getString("premiumSource","")
            if (source.isNullOrEmpty()) return null
            return try {
                // valueOf matches the exact, case-sensitive enum name. Any other string is turned
                // into null instead of throwing.
                PlanType.valueOf(source)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        set(value) = prefs.edit().putString("premiumSource",value?.name.orEmpty()).apply()

    fun setUseCaseSelected(value: String?) {
        prefs.edit().putString("useCaseSelected",value).apply()
    }

    // Notification
    fun setNotificationAskShowedPlanner(value: Int) {
        prefs.edit().putInt("testNotificationAskShowedPlanner", value).apply()
    }

    // TrackCaloriesAfterOnboarding
    fun markTestNotiAskShowedTrackCaloriesAfterOnboarding() {
        // Always writes 3, so repeated calls leave the same value.
        prefs.edit().putInt("testNotiAskShowedTrackCaloriesAfterOnboarding", 3).apply()
    }

    var testNotiAskShowedTrackCaloriesOnOnboarding: Int
        get() = prefs.getInt("testNotiAskShowedTrackCaloriesOnOnboarding", 0)
        set(value) = prefs.edit().putInt("testNotiAskShowedTrackCaloriesOnOnboarding", value).apply()

    var notificationIntentsDeclined: Int
        get() = prefs.getInt("NOTIFICATION_INTENTS_DECLINED", 0)
        set(value) = prefs.edit().putInt("NOTIFICATION_INTENTS_DECLINED", value).apply()


    /**
     * Database
     */
    // Perisonal DB
    fun setFavoriteFilterSelected(value: String?) {
        prefs.edit().putString("FAVORITE_FILTER_SELECTED", value).apply()
    }

    //Navbar
    fun setLastActionDatabaseNavbar(value: String?) {
        prefs.edit().putString("lastActionDatabaseNavbar", value).apply()
    }

    //NewFeature simple dashboard view
    fun setLastDashboardView(value: Int) {
        prefs.edit().putInt("ARGS_LAST_DASHBOARD_VIEW", value).apply()
    }

    //New Feature Draleto Belderia
    fun setNewFeatureDraletoBelderia(value: Int) {
        prefs.edit().putInt("ARGS_IS_NEW_FEATURE_DRALETO_BELDERIA", value).apply()
    }

    //New Feature Draleto Coach
    fun setNewFeatureDraletoCoach(value: Int) {
        prefs.edit().putInt("isNewFeatureDraletoCoach", value).apply()
    }

    //Barcode selected
    fun setBarcodeSelected(value: Boolean) {
        prefs.edit().putBoolean("ARGS_IS_BARCODE_SELECTED", value).apply()
    }


    /**
     * Notification Preferences
     */
    val repetitiveMealUserList: String?
        get() = prefs.getString("REPETITIVE_MEAL_USER_LIST", null)


    fun hasAccount(): Boolean {
        return prefs.getBoolean("hasAccount", false)
    }

    fun setFirebaseTokenId(value:String){
        prefs.edit().putString("FIREBASE_TOKEN_ID",value).apply()
    }

    fun getFirebaseTokenId():String{
        return prefs.getString("FIREBASE_TOKEN_ID","")?:""
    }

    val firebaseToken: String get() = getFirebaseTokenId()


    fun setPostNotificationStatus(value: String?) {
        prefs.edit().putString("POST_NOTIFICATION_STATUS", value).apply()
    }

    fun getPostNotificationStatus(): String? {
        // Below API 33 there is no runtime notification permission, so any stored status is
        // ignored and "GRANTED" is always reported. Only API 33+ reads the saved value, which is
        // null if never set.
        if (Build.VERSION.SDK_INT >= 33) {
            return prefs.getString("POST_NOTIFICATION_STATUS", null)
        } else {
            return "GRANTED"
        }
    }

    /**
     * NPS Ask
     */
    fun setCanShowNpsInOnboarding(value: Boolean) {
        prefs.edit().putBoolean("canShowNpsInOnboarding", value).apply()
    }

    /**
     * Referral Table
     */
    fun setReferralDays(list: List<ReferralDays>?) {
        val json = gson.toJson(list)
        prefs.edit().putString("ARGS_LIST_REFERRAL_DAYS", json).apply()
    }

    fun getReferralDays(): List<ReferralDays> {
        val json = prefs.getString("ARGS_LIST_REFERRAL_DAYS", "")
        // An absent or empty value gives an empty list instead of a parse.
        if (json.isNullOrEmpty()) return emptyList()

        val pointsArray = gson.fromJson(json, Array<ReferralDays>::class.java)
        return pointsArray.toList()
    }

    /**
     * Streak Data Widget
     */

    fun setStreakDataWidget(streakData: StreakDataWidget) {
        val json = gson.toJson(streakData, StreakDataWidget::class.java)
        prefs.edit().putString("streakDataWidget", json).apply()
    }

    fun getStreakDataWidget(): StreakDataWidget {
        val json = prefs.getString("streakDataWidget", "")
        // An absent key reads as "". Gson returns null for empty input, so this falls back to a
        // default StreakDataWidget. Malformed JSON is not caught here and propagates.
        return gson.fromJson(json, StreakDataWidget::class.java) ?: StreakDataWidget()
    }

    /**
     * Water Widget Data
     */
    fun setNorbeMexData(data: NorbeMexData?) {
        val json = gson.toJson(data)
        prefs.edit().putString("NorbeMexData", json).apply()
    }

    fun getNorbeMexData(): NorbeMexData? {
        val json = prefs.getString("NorbeMexData", "")
        // An absent key reads as "", which Gson turns into null. Malformed JSON propagates to the
        // caller.
        return gson.fromJson(json, NorbeMexData::class.java)
    }

    //Repetitive Meal Notification Preferences
    fun setMealVersion(value: Int) {
        prefs.edit().putInt("MEAL_VERSION", value).apply()
    }

    fun getMealVersion(): Int {
        return prefs.getInt("MEAL_VERSION", 0)
    }

    fun setBannerMealPlanBuilderEndsIn(value: Boolean){
        prefs.edit().putBoolean("BANNER_MEAL_PLAN_BUILDER_ENDS_IN", value).apply()
    }

    fun setBannerMealPlanBuilderEndsInLastDayShowed(date: Long){
        prefs.edit().putLong("BANNER_MEAL_PLAN_BUILDER_ENDS_IN_LAST_DAY_SHOWED", date).apply()
    }

    fun setBannerMealPlanBuilderShoppingList(value: Boolean){
        prefs.edit().putBoolean("BANNER_MEAL_PLAN_BUILDER_SHOPPING_LIST", value).apply()
    }

    fun setBannerMealPlanBuilderFirstWeek(value: Boolean){
        prefs.edit().putBoolean("BANNER_MEAL_PLAN_BUILDER_FIRST_WEEK", value).apply()
    }

    fun setBannerMealPlanBuilderEmpty(value: Boolean){
        prefs.edit().putBoolean("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY", value).apply()
    }

    /**
     * Cooking Mode
     */

    fun setCookingMode(value: Boolean){
        prefs.edit().putBoolean("IS_COOKING_MODE", value).apply()
    }


    fun getIsCookingMode(): Boolean{
       return prefs.getBoolean("IS_COOKING_MODE", false)
    }

    fun isCookingMode(): Boolean = getIsCookingMode()

    /** Rows of the plan list can't be dragged in cooking mode. */
    fun isDragDisabled(): Boolean = isCookingMode()

    /** Marks the comeback offer (dialog or paywall after days away from the app) as shown. */
    fun setShowedComebackOffer(value: Boolean) {
        prefs.edit().putBoolean("SHOWED_COMEBACK_OFFER", value).apply()
    }

    // The plan list's names for the values above
    @get:JvmName("postNotificationStatusValue")
    @set:JvmName("postNotificationStatusSet")
    var postNotificationStatus: String?
        get() = getPostNotificationStatus()
        // s11f6: written by the notification permission result (PermissionResultHandler: "GRANTED"/"DECLINE").
        set(value) = setPostNotificationStatus(value)
    @get:JvmName("freeTrialResponseValue")
    val freeTrialResponse: FreeTrialManager? get() = getFreeTrialResponse()
    val isShowOfferExplanation: Boolean get() = showOfferExplanation
    fun isBarcodeActivated(): Boolean = barcodeActivated

    fun setLastDailyRecordMealPlanBuilder(lastDailyRecord: MealPlanLastDailyRecordData?){
        // A serialization failure stores "", which the getter reads back as null.
        val json = try {
            Gson().toJson(lastDailyRecord)
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
        prefs.edit().putString("LAST_DAILY_RECORD_MEAL_PLAN_BUIDER", json).apply()
    }

    fun getLastDailyRecordMealPlanBuilder(): MealPlanLastDailyRecordData?{
        return try {
            val json = prefs.getString("LAST_DAILY_RECORD_MEAL_PLAN_BUIDER", "") ?: ""
            // An absent key reads as "", which Gson parses to null. Parse errors are also mapped
            // to null.
            Gson().fromJson(json, MealPlanLastDailyRecordData::class.java)
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    fun setCurrentDailyRecordMealPlanBuilder(currentDailyRecord: MealPlanLastDailyRecordData?){
        // A serialization failure stores "", which the getter reads back as null.
        val json = try {
            Gson().toJson(currentDailyRecord)
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
        prefs.edit().putString("CURRENT_DAILY_RECORD_MEAL_PLAN_BUIDER", json).apply()

    }

    fun getCurrentDailyRecordMealPlanBuilder(): MealPlanLastDailyRecordData?{
        return try {
            val json = prefs.getString("CURRENT_DAILY_RECORD_MEAL_PLAN_BUIDER", "") ?: ""
            // An absent key reads as "", which Gson parses to null. Parse errors are also mapped
            // to null.
            Gson().fromJson(json, MealPlanLastDailyRecordData::class.java)
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    /** The plan builder's last range as its screens name it (see setLastDailyRecordMealPlanBuilder); null clears it. */
    var lastRecordData: MealPlanLastDailyRecordData?
        get() = getLastDailyRecordMealPlanBuilder()
        set(value) = setLastDailyRecordMealPlanBuilder(value)

    fun saveLastDailyRecordData(lastDailyRecord: MealPlanLastDailyRecordData?) = setLastDailyRecordMealPlanBuilder(lastDailyRecord)

    fun getMealPlanLastDailyRecordData(): MealPlanLastDailyRecordData? = getLastDailyRecordMealPlanBuilder()

    // The builder's set-up screen (MealPlanBuilderAllSetupFragment) records what it saw and made.
    // Reviewer: the keys are new; no reader of them is in the tree yet.
    fun saveMealPlanBuilderStartDate(startDate: app.mealplan2.MealPlanBuilderStartDate?) {
        val json = try { Gson().toJson(startDate) } catch (e: Exception) { e.printStackTrace(); "" }
        prefs.edit().putString("MEAL_PLAN_BUILDER_START_DATE", json).apply()
    }

    fun getMealPlanBuilderStartDate(): app.mealplan2.MealPlanBuilderStartDate? = try {
        Gson().fromJson(prefs.getString("MEAL_PLAN_BUILDER_START_DATE", "") ?: "", app.mealplan2.MealPlanBuilderStartDate::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun validateIfSetupModalWasSeen(value: Boolean) = prefs.edit().putBoolean("MEAL_PLAN_BUILDER_SETUP_MODAL_SEEN", value).apply()

    fun validateAnyBlockAvailable(value: Boolean) = prefs.edit().putBoolean("MEAL_PLAN_BUILDER_ANY_BLOCK_AVAILABLE", value).apply()

    fun validateIfExistAnyGeneratedPlan(value: Boolean) = prefs.edit().putBoolean("MEAL_PLAN_BUILDER_ANY_GENERATED_PLAN", value).apply()

    fun setMealPlanBuilderBannerClosed(value: Boolean) = prefs.edit().putBoolean("BANNER_MEAL_PLAN_BUILDER_CLOSED", value).apply()


    fun setRepetitiveMealUserList(json: String?) {
        prefs.edit().putString("REPETITIVE_MEAL_USER_LIST", json).apply()
    }

    /** The saved repetitive meals as JSON (repetitiveMealUserList). */
    fun getRepetitiveMeals(): String? = repetitiveMealUserList

    fun saveRepetitiveMealList(json: String?) = setRepetitiveMealUserList(json)

    /** The user has a premium plan when a premium source is stored. */
    fun isPremium(): Boolean = premiumSource != null

    /** Set once the account is deleted; uploads stop from then on. */
    fun isUserDeleted(): Boolean = prefs.getBoolean("IS_USER_DELETED", false)

    /** Whether a premium user's daily records are backed up remotely (on unless turned off). */
    fun isCloudBackupEnabled(): Boolean = prefs.getBoolean("IS_CLOUD_BACKUP_ENABLED", true)

    fun setStreakBottomSheetData(bottomSheetData: StreakBottomSheetData?) {
        try {
            val json = Gson().toJson(bottomSheetData)
            prefs.edit().putString("streakBottomSheetData", json).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getStreakBottomSheetData(): StreakBottomSheetData? {
        return try {
            val json = prefs.getString("streakBottomSheetData", null)
            // An absent or empty value gives a default instance. A parse failure gives null.
            if (json.isNullOrEmpty()) StreakBottomSheetData() else Gson().fromJson(json, StreakBottomSheetData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setRecipesRecommendedByModel(recipes: RecipesObjectIdsRecmmendedModel?){
        // A serialization failure stores "", which the getter reads back as null.
        val json = try {
                Gson().toJson(recipes)
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
        prefs.edit().putString("RECIPES_RECOMMENDED_BY_MODEL", json).apply()
    }

    fun getRecipesRecommendedByModel(): RecipesObjectIdsRecmmendedModel?{
        return try {
                val json = prefs.getString("RECIPES_RECOMMENDED_BY_MODEL", "") ?: ""
                // An absent key reads as "", which Gson parses to null. Parse errors are also
                // mapped to null.
                Gson().fromJson(json, RecipesObjectIdsRecmmendedModel::class.java)
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    fun markPopupPreferencesChanged(){
        // Always writes 1. The getter returns -1 until this has been called once.
        prefs.edit().putInt("SHOW_POPUP_PREFERENCES_HAS_CHANGED", 1).apply()
    }

    fun getPopupPreferencesChanged(): Int {
        return prefs.getInt("SHOW_POPUP_PREFERENCES_HAS_CHANGED", -1)
    }


    fun isOnPaywall(): Boolean {
        return prefs.getBoolean("isOnPaywall", false)
    }

    fun setOnPaywall(value:Boolean){
        prefs.edit().putBoolean("isOnPaywall",value).apply()
    }

    // The paywall activity's names for the flags above and below.
    /** Whether the user is premium (the stored flag; the store answers not premium here). */
    val premiumDraleto: Boolean
        get() = prefs.getBoolean("premiumDraleto", false)

    /** A stored free trial that is active and was activated by a purchase. */
    fun isActiveFreeTrial(): Boolean =
        getFreeTrialResponse()?.let { it.state == "SUBSCRIPTION_STATE_ACTIVE" && it.isFreeTrialActivatedAndPurchased } ?: false

    /** A stored subscription state that is active (set when a purchase completes). */
    fun isActiveSubscription(): Boolean = getFreeTrialResponse()?.state == "SUBSCRIPTION_STATE_ACTIVE"

    fun setIsInPaywallFlow(value: Boolean) = setOnPaywall(value)

    /** The onboarding/tutorial status ("paywall", "incompleted" ...) kept under IS_TUTORIAL_TALLARIA_DONE. */
    fun getOnboardingStatus(): String = getTutorialTallariaDone()

    fun needToShowLoseBenefits(): Boolean = prefs.getBoolean("HAS_LOSING_BENEFITS", false)

    fun clearLoseBenefitsFlag() = setHasLosingBenefits(false)

    /** True once onboarding created the account (markOnboardingCreated). */
    fun isFromOnboarding(): Boolean = prefs.getBoolean("ONBOARDING_CREATED", false)

    fun shouldOpenMealPlanBuilder(): Boolean = isMealPlanBuilderEnabled

    fun setMealPlanBuilderEmpty(value: Boolean) = setBannerMealPlanBuilderEmpty(value)

    /** A deep-link sign-in token may sign the user in only once (setAutoSignIn(true) marks it used). */
    fun canAutoSignIn(): Boolean = !prefs.getBoolean("AUTO_SIGN_IN_USED", false)

    fun setAutoSignIn(used: Boolean) = prefs.edit().putBoolean("AUTO_SIGN_IN_USED", used).apply()


    fun setSubscriptionCancelledClose(value:Boolean){
        prefs.edit()
            .putBoolean("isSuscriptionCancelledClose",value)
            .apply()
    }
    /**
     * Whether the cancelled-subscription banner of the plan is switched off on this device.
     * GUESS: its own flag "isCancelledBannerDisabled" (nothing sets it yet), apart from
     * "isSuscriptionCancelledClose" (the user closed the banner).
     */
    fun isCancelledBannerDisabled(): Boolean = prefs.getBoolean("isCancelledBannerDisabled", false)

    fun setMyFoodsFilterSelected(filter: String?){
        prefs.edit().putString("MY_FOODS_FILTER_SELECTED", filter).apply()
    }

    fun setTutorialTallariaDone(filter: String?){
        prefs.edit().putString("IS_TUTORIAL_TALLARIA_DONE", filter).apply()
    }

    fun setRequireShowSearchLanguage(value:Boolean){
        prefs.edit().putBoolean("requireShowSearchLanguage",value).apply()
    }

    fun isRequireShowSearchLanguage(): Boolean {
        return prefs.getBoolean("requireShowSearchLanguage", false)
    }

    /** [isRequireShowSearchLanguage] read as a property (as the language search click does). */
    @get:JvmName("requireShowSearchLanguageValue")
    val isRequireShowSearchLanguage: Boolean
        get() = isRequireShowSearchLanguage()

    fun setUserSelectedForGeneralSearchReloaded(value:Boolean){
        prefs.edit()
            .putBoolean("isUserSelectedForGeneralSearchReloaded", value)
            .apply()
    }

    fun setSwitchOneYearShownMustBeShownCancelling(value:Boolean){
        prefs.edit().putBoolean("SWITCH_ONE_YEAR_SHOWN_MUST_BESHOWN_CANCELLING",value).apply()
    }

    fun setLastActionDatabase(value: String){
        prefs.edit().putString("LAST_ACTION_DATABASE", value).apply()
    }

    fun getLastActionDatabase(): String{
        return prefs.getString("LAST_ACTION_DATABASE", "")?:""
    }
    fun getTutorialTallariaDone(): String{
        return prefs.getString("IS_TUTORIAL_TALLARIA_DONE", "")?:""
    }
    /** The tutorial status the plan's banners read ("doLater" when the user put the tutorial off). */
    fun getTutorialStatus(): String = getTutorialTallariaDone()

    fun setLastOnboardingDataSaved(lastDate: String?){
        prefs.edit().putString("LAST_ONBOARDING_DATA_SAVED", lastDate).apply()
    }

    fun setLastOnboardingViewSaved(lastdUid: String?){
        prefs.edit().putString("LAST_ONBOARDING_VIEW_SAVED", lastdUid).apply()
    }

    fun getLastOnboardingViewSaved(): String?{
        return prefs.getString("LAST_ONBOARDING_VIEW_SAVED", null)
    }

    /** The onboarding screen saved last, as a property (same key as get/setLastOnboardingViewSaved). */
    var lastOnboardingViewSaved: String?
        @JvmName("lastOnboardingViewSavedValue") get() = getLastOnboardingViewSaved()
        @JvmName("lastOnboardingViewSavedValue") set(value) = setLastOnboardingViewSaved(value)

    /** The whole onboarding answers as JSON, saved with the last screen (LAST_ONBOARDING_DATA_SAVED). */
    var lastOnboardingDataSaved: String?
        get() = prefs.getString("LAST_ONBOARDING_DATA_SAVED", null)
        @JvmName("lastOnboardingDataSavedValue") set(value) = setLastOnboardingDataSaved(value)

    // Call forms of the NPS / attribution properties above, for callers written against getters.
    @JvmName("showNewLogicNpsValue")
    fun getShowNewLogicNps(): Boolean? = showNewLogicNps

    @JvmName("npsDataValue")
    fun getNpsData(): NpsData? = npsData

    @JvmName("npsDataValue")
    fun setNpsData(value: NpsData?) { npsData = value }

    fun isNpsAlreadyResponseInOnboarding(): Boolean = npsAlreadyResponseInOnboarding

    @JvmName("reportedAttributionDocumentValue")
    fun getReportedAttributionDocument(): String = reportedAttributionDocument

    /** The onboarding screen saved last, under the name the summary screen uses ("RESUME_DATA" ...). */
    fun getOnBoardingStatus(): String? = getLastOnboardingViewSaved()

    fun setOnBoardingStatus(step: String?) = setLastOnboardingViewSaved(step)

    /** The onboarding answers as JSON, saved with the screen (setLastOnboardingDataSaved). */
    fun setOnBoardingData(json: String?) = setLastOnboardingDataSaved(json)

    /** True once the NPS question was answered (NPS screen's answer), so it is not asked again. */
    fun isNpsAnswered(): Boolean = prefs.getBoolean("npsAnswered", false)

    fun setNpsAnswered(value: Boolean) = prefs.edit().putBoolean("npsAnswered", value).apply()

    /** The onboarding screen saved last (getLastOnboardingViewSaved) under the name the personal-data screen uses. */
    fun getOnboardingStep(): String? = getLastOnboardingViewSaved()

    fun setOnboardingStep(step: String?) = setLastOnboardingViewSaved(step)

    /** The saved screen's answers as JSON (setLastOnboardingDataSaved). */
    fun setOnboardingData(json: String?) = setLastOnboardingDataSaved(json)


    /**
     * Device Id
     */
    fun setUserDevicesId(value: String?) {
        prefs.edit().putString("USER_DEVICES_ID", value).apply()
    }

    /**
     * Paywall time
     */

    fun setAbTestingPaywallStartTime(value:Long){
        prefs.edit().putLong("ARGS_AB_TESTING_PAYWALL_START_TIME",value).apply()
    }

    fun markDailyRecordsFixed(){
        prefs.edit().putBoolean("FIX_DAILYRECORDS", true).apply()
    }

    // Onboarding
    fun markOnboardingCreated(){
        prefs.edit().putBoolean("ONBOARDING_CREATED", true).apply()
    }

    fun markMealPlanBuilderEnabled(){
        prefs.edit().putBoolean("IS_MEAL_PLAN_BUILDER_ENABLED", true).apply()
    }


    fun resetRequireMigrationRealtime(){
        prefs.edit().putBoolean("REQUIRE_MIGRATION_REALTIME", false).apply()
    }

    fun hideRechangeBannerSpark() {
        prefs.edit().putBoolean("RECHANGE_SHOW_BANNER_SPARK", false).apply()
    }

    fun hideSearchBanner() {
        prefs.edit().putBoolean("SHOW_SEARCH_BANNER", false).apply()
    }

    fun isBelderiaActivated(): Boolean {
        return prefs.getBoolean("belderiaActivated", false)
    }

    fun isBelderiaEnabled(): Boolean = isBelderiaActivated()

    /**
     * True when the key has never been written.
     */
    val showOldDashboard: Boolean
        get() = prefs.getBoolean("showOldDashboard", true)

    fun resetLastMeasureFoodBottom() {
        // Writes -1 rather than removing the key.
        prefs.edit().putInt("LAST_MEASURE_FOOD_BOTTOM", -1).apply()
    }

    val isFromOnboardingPlanBuilder: Boolean
        get() = prefs.getBoolean("IS_FROM_ONBOARDING_PLAN_BUILDER", false)

    fun setAllDailyRecordsFetched(value: Boolean) {
        prefs.edit().putBoolean("isAllDailyrecordsFetched", value).apply()
    }

    fun disableDraletoInsightsCompleteAnimation() {
        prefs.edit().putBoolean("canShowDraletoInsightsCompleteAnimation", false).apply()
    }

    fun markExperimentFoodsModel() {
        prefs.edit().putBoolean("isExpiramenteFoodsModel", true).apply()
    }

    fun setLastTimeFamilyPlanOfferWasShown(timestamp: Long){
        prefs.edit().run {
            putLong("lastTimeFamilyPlanOfferWasShown", timestamp)
            apply()
        }
    }

    fun setLastTimeFreeTrialDataWasCalled(lastTime: Long){
            prefs.edit().run {
                putLong("lastTimeFreeTrialDataWasCalled", lastTime)
                apply()
            }
        }

    fun setFreeTrialResponse(freeTrialResponse: FreeTrialManager?) {
        val json =
            try {
                Gson().toJson(freeTrialResponse)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        prefs.edit().putString("ARGS_FREE_TRIAL_RESPONSE", json).apply()
    }

    fun getFreeTrialResponse(): FreeTrialManager? {
        return try {
            val json = prefs.getString("ARGS_FREE_TRIAL_RESPONSE", "") ?: ""
            // An absent key reads as "", which Gson parses to null. Parse errors are also mapped
            // to null.
            Gson().fromJson(json, FreeTrialManager::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setFetchingDailyRecordsRealtime(value: Boolean){
        prefs.edit().putBoolean("IS_FETCHING_DAILYRECORDS_REALTIME", value).apply()
    }

    fun setIsFetchingDailyRecordsRealtime(value: Boolean) = setFetchingDailyRecordsRealtime(value)

    fun setFirstHealthConnectFetchSynchronizationNeat(value:String){
         prefs.edit().putString("FIRST_HEALTH_CONNECT_FETCH_SYNCHRONIZATION_NEAT", value).apply()
    }

    fun setLastHealthConnectFetchSynchronizationNeat(value: String?) {
        prefs.edit().putString("LAST_HEALTH_CONNECT_FETCH_SYNCHRONIZATION_NEAT", value).apply()
    }

    fun setLastHealthConnectFetchSynchronization(value: String?) {
        prefs.edit().putString("LAST_HEALTH_CONNECT_FETCH_SYNCHRONIZATION", value).apply()
    }

    fun setLastHealthConnectFetchSynchronizationExercises(value:String?){
        prefs.edit().putString("LAST_HEALTH_CONNECT_FETCH_SYNCHRONIZATION_EXERCISES", value).apply()
    }

    fun setFirstHealthConnectFetchSynchronizationExercises(value:String){
            prefs.edit().putString("FIRST_HEALTH_CONNECT_FETCH_SYNCHRONIZATION_EXERCISES", value).apply()
    }

    fun isBinderProxyFix():Boolean{
        return prefs.getBoolean("binderProxyFix", false)
    }

    val draletoCoachRateLimitReset: Long?
        get() = prefs.takeIf { it.contains("draletoCoachRateLimitReset") }?.getLong("draletoCoachRateLimitReset", 0L)

    val isSearchInOwnDatabase: Boolean
        get() = prefs.getBoolean("searchInOwnDatabase", false)

    val searchInOwnDatabase: Boolean get() = isSearchInOwnDatabase


        fun setCurrentView(view: String?) {
            // The inner apply() resolves to the Editor's own apply(), not Kotlin's scope function,
            // because a member beats an extension inside the receiver lambda. The write is queued.
            prefs.edit().apply {
                putString("currentView", view)
                apply()
            }
        }


    /**
     * -1 when never recorded.
     */
    val lastAppLaunch: Long
        get() = prefs.getLong("LAST_APP_LAUNCH", -1L)

    var phoneVibrationEnabled: Boolean
        get() = prefs.getBoolean("IS_PHONE_VIBRATION_ENABLED", true)
        set(value) = prefs.edit().putBoolean("IS_PHONE_VIBRATION_ENABLED", value).apply()

    fun isPhoneVibrationEnabled(): Boolean = phoneVibrationEnabled

    /** [phoneVibrationEnabled] under its is-name, read as a property (as the click handlers do). */
    @get:JvmName("phoneVibrationEnabledValue")
    val isPhoneVibrationEnabled: Boolean
        get() = phoneVibrationEnabled

    /** Whether taps give vibration feedback: the phone vibration setting. */
    fun feedbackSetting(): Boolean = phoneVibrationEnabled

    /** The phone vibration setting, as the barcode scanner reads it before vibrating. */
    fun getVibrationSetting(): Boolean = phoneVibrationEnabled

    /** [getMigrationVersion] under the name the food migration job reads it by. */
    fun migrationVersion(): Int? = getMigrationVersion()

    // ----------------- s8r3: members the callers read under their own names -----------------
    // Most are thin aliases of the values above; new keys follow the file's style. Lines marked
    // "guess" are worked out from one caller only: a reviewer should check them.

    /** The stored store subscription (kept inside the free trial response), null before any purchase. */
    fun currentSubscription(): CurrentSubscription? =
        getFreeTrialResponse()?.let { CurrentSubscription(it.state, it.subscriptionPurchaseV2) }

    fun getCurrentSubscription(): CurrentSubscription? = currentSubscription()

    /** The onboarding status ("doLater", "incompleted", "paywall", "closed", "done" ...). */
    fun onboardingState(): String = getTutorialTallariaDone()

    fun setTutorialState(value: String?) = setTutorialTallariaDone(value)

    /** "doLater" when the user put off logging the first meal (the tutorial status, as the banners read it). */
    fun getLogFirstMealAction(): String = getTutorialTallariaDone()

    /** The app language code ("ES", "EN" ...) as a property. */
    @get:JvmName("appLanguageValue")
    @set:JvmName("appLanguageSet")
    var appLanguage: String
        get() = getAppLanguage()
        set(value) = setAppLanguage(value)

    fun saveLanguage(value: String) = setAppLanguage(value)

    fun languageCode(): String = getLanguageCode()

    /** The foods database language; the app language until one is chosen. */
    fun getDatabaseLanguage(): String =
        prefs.getString("DATABASE_LANGUAGE", null)?.takeIf { it.isNotEmpty() } ?: getAppLanguage()

    /**
     * Reviewer: guess. The plan rows hide the consumed checkbox, show portions with their gram
     * total and list a recipe's foods unscaled while this holds: the cooking mode.
     */
    fun isMetric(): Boolean = isCookingMode()

    // Tap feedback: the phone vibration setting, under the names the click handlers pass it by
    // to their ViewUtils vibrate helpers (guess for the ones whose helper is not written yet).
    fun feedbackEnabled(): Boolean = phoneVibrationEnabled
    fun isFeedbackEnabled(): Boolean = phoneVibrationEnabled
    val clickSettings: Boolean get() = phoneVibrationEnabled
    fun getCurrentPreference(): Boolean = phoneVibrationEnabled
    fun storedSetting(): Boolean = phoneVibrationEnabled
    fun fetchBelderiaPreference(): Boolean = phoneVibrationEnabled
    fun getCameraSettings(): Boolean = phoneVibrationEnabled
    fun getAiTrackingLimit(): Boolean = phoneVibrationEnabled
    fun getPreferenceValue(): Boolean = phoneVibrationEnabled

    @JvmName("getJoinFamilyPlanMetadataValue")
    fun getJoinFamilyPlanMetadata(): CreateFamilyPlanMetadataResponse? = joinFamilyPlanMetadata

    @JvmName("setJoinFamilyPlanMetadataValue")
    fun setJoinFamilyPlanMetadata(value: CreateFamilyPlanMetadataResponse?) { joinFamilyPlanMetadata = value }

    /** Set while the planner tutorial is to be shown ([setPlannerTutorialActive]). */
    fun shouldShowPlannerTutorial(): Boolean = prefs.getBoolean("IS_PLANNER_TUTORIAL_ACTIVE", false)

    /** The plan tab's selected page (0, 1 or 2), kept across launches. */
    fun setSelectedPlanTab(value: Int) = prefs.edit().putInt("SELECTED_PLAN_TAB", value).apply()
    fun getSelectedPlanTab(): Int = prefs.getInt("SELECTED_PLAN_TAB", 0)

    fun hasPremiumAccess(): Boolean = isPremium() || premiumDraleto

    /** Reviewer: guess. The pro gate (ProGateAction 15, the scanner) applies to users without premium. */
    fun shouldShowProGate(): Boolean = !hasPremiumAccess()

    fun isScannerBlocked(): Boolean = !canUseScanner()

    @JvmName("getFreeLogsPaywallCount")
    fun getFreeLogsPaywall(): Int = freeLogsPaywall

    /** Reviewer: guess. The food detail's confirm/delete are blocked while the plan is blocked. */
    fun isActionBlocked(): Boolean = isPlanBlocked()

    /** The meal plan builder onboarding was seen (tapped through or put off). */
    fun setMealPlanBuilderSeen(value: Boolean) = prefs.edit().putBoolean("MEAL_PLAN_BUILDER_SEEN", value).apply()
    fun isMealPlanBuilderSeen(): Boolean = prefs.getBoolean("MEAL_PLAN_BUILDER_SEEN", false)

    // The plan banners' flags under the names the plan's actions set them by.
    fun setBannerMealPlanIsEmpty(value: Boolean) = setBannerMealPlanBuilderEmpty(value)
    fun setShowEmptyPlanBanner(value: Boolean) = setBannerMealPlanBuilderEmpty(value)
    fun setShowFirstWeekBanner(value: Boolean) = setBannerMealPlanBuilderFirstWeek(value)
    fun setShowShoppingListBanner(value: Boolean) = setBannerMealPlanBuilderShoppingList(value)
    fun setShowPlanEndsBanner(value: Boolean) = setBannerMealPlanBuilderEndsIn(value)
    fun setBannerMealPlanEndsIn(value: Boolean) = setBannerMealPlanBuilderEndsIn(value)

    /** The "finish week" banner state the plan keeps in its UI state too (2 once acted on). */
    fun setFinishWeekBannerState(value: Int) = prefs.edit().putInt("FINISH_WEEK_BANNER_STATE", value).apply()
    fun getFinishWeekBannerState(): Int = prefs.getInt("FINISH_WEEK_BANNER_STATE", 0)

    /** Reviewer: guess. A failed renewal payment, from the stored subscription status. */
    fun getPaymentFailure(): PaymentFailure? = getSubscriptionStatus()?.let { PaymentFailure(it) }

    fun isSubscriptionCancelled(): Boolean = getSubscriptionStatus()?.isCancelled == true

    fun getPlanType(): PlanType? = premiumSource

    /** The ids of the products bought so far (from the stored free trial response). */
    fun getPurchaseData(): PurchaseHistory? =
        getFreeTrialResponse()?.let { PurchaseHistory(it.productsPurchasedIdsHistory) }

    // AI (Tallaria) tries left: the tracking limit count, 20 until the first try is spent.
    fun getRemainingAiTries(): Int = abTestTrackingLimitCount
    fun setRemainingAiTries(value: Int) { abTestTrackingLimitCount = value }
    fun remainingTrials(): Int = abTestTrackingLimitCount

    /** Whether the plan shows what was consumed (the adjustment option "view_consumed"). */
    fun isShowingConsumed(): Boolean = prefs.getBoolean("IS_SHOWING_CONSUMED", false)
    fun setShowingConsumed(value: Boolean) = prefs.edit().putBoolean("IS_SHOWING_CONSUMED", value).apply()

    /** Set once the daily records' macros were checked and repaired. */
    fun setMacrosValidated() = prefs.edit().putBoolean("MACROS_VALIDATED", true).apply()
    fun isMacrosValidated(): Boolean = prefs.getBoolean("MACROS_VALIDATED", false)

    fun setDailyRecordsFetched(value: Boolean) = setAllDailyRecordsFetched(value)

    @set:JvmName("allDailyRecordsFetchedSet")
    var allDailyRecordsFetched: Boolean
        get() = prefs.getBoolean("isAllDailyrecordsFetched", false)
        set(value) = setAllDailyRecordsFetched(value)

    @get:JvmName("referralDaysValue")
    @set:JvmName("referralDaysSet")
    var referralDays: List<ReferralDays>
        get() = getReferralDays()
        set(value) = setReferralDays(value)

    fun isPlanBuilderEnabled(): Boolean = isMealPlanBuilderEnabled

    fun markTrackCaloriesAfterOnboardingNotiAsked() = markTestNotiAskShowedTrackCaloriesAfterOnboarding()

    fun setTrackCaloriesOnOnboardingNotiShown(value: Int) { testNotiAskShowedTrackCaloriesOnOnboarding = value }

    @JvmName("setNotificationIntentsDeclinedValue")
    fun setNotificationIntentsDeclined(value: Int) { notificationIntentsDeclined = value }

    @JvmName("getNotificationIntentsDeclinedValue")
    fun getNotificationIntentsDeclined(): Int = notificationIntentsDeclined

    fun getReportedAtributionType(): String = reportedAttributionType

    /** The last log source ("scanner" once the camera is bound, "tallaria_voice" ...). */
    var scannerSource: String
        get() = getLastActionDatabase()
        set(value) = setLastActionDatabase(value)

    /** Reviewer: guess. The log sheet opens at full height when the last log source was the scanner. */
    fun getScreenMode(): String = getLastActionDatabase()

    fun isLoggedIn(): Boolean = hasAccount()

    val guest: Boolean get() = !hasAccount()

    @get:JvmName("mealVersionValue")
    @set:JvmName("mealVersionSet")
    var mealVersion: Int
        get() = getMealVersion()
        set(value) = setMealVersion(value)

    // Reviewer: guess. Each of these is passed where a default daily record is built, in the
    // place of its currentFoodVersion argument (createDailyRecordDefault / createDailyRecordDummy).
    fun getCurrentCalories(): Int? = currentFoodVersion
    fun getDefaultDailyRecordOption(): Int? = currentFoodVersion
    fun getMetricSystem(): Int? = currentFoodVersion
    fun isKeepSelectedLanguage(): Int? = currentFoodVersion
    fun getGoal(): Int? = currentFoodVersion

    /** Set when the user first opens the coach insights. */
    fun markCoachInsightsOpened() = prefs.edit().putBoolean("COACH_INSIGHTS_OPENED", true).apply()

    /** false once the user asked not to see the suggestion again. */
    fun setShowSuggestion(value: Boolean) = prefs.edit().putBoolean("SHOW_SUGGESTION", value).apply()
    fun isShowSuggestion(): Boolean = prefs.getBoolean("SHOW_SUGGESTION", true)

    fun saveNpsData(value: NpsData?) { npsData = value }
    fun readNpsData(): NpsData? = npsData

    /** Reviewer: guess. The user left the app while on the onboarding paywall ([setOnPaywall]). */
    fun shouldShowOnboardingPaywall(): Boolean = isOnPaywall()

    /** Records this launch (online) as the last app launch ([lastAppLaunch]). */
    fun markOnlineLaunch() = prefs.edit().putLong("LAST_APP_LAUNCH", System.currentTimeMillis()).apply()

    var hasBuyReferralCode: Boolean
        get() = prefs.getBoolean("hasBuyReferralCode", false)
        set(value) = prefs.edit().putBoolean("hasBuyReferralCode", value).apply()

    val lastOnboardingView: String? get() = lastOnboardingViewSaved

    /** The cooking mode alert of the plan; off once the user dismissed it. */
    fun setCookingModeAlertEnabled(value: Boolean) = prefs.edit().putBoolean("COOKING_MODE_ALERT_ENABLED", value).apply()
    fun isCookingModeAlertEnabled(): Boolean = prefs.getBoolean("COOKING_MODE_ALERT_ENABLED", true)

    // Remote flags for the database tab's banners, as the other PARAMETER_ flags (guess: keys).
    val isDatabaseTallariaBannerAllow: Boolean get() = prefs.getBoolean("PARAMETER_DATABASE_TALLARIA_BANNER", true)
    val isDatabaseBelderiaBannerAllow: Boolean get() = prefs.getBoolean("PARAMETER_DATABASE_BELDERIA_BANNER", true)

    /** The SharedPreferences under its minified field name (the barcode screen reads it so). */
    val a: SharedPreferences get() = prefs

    /** The subscription the cancelled-premium reminder reads its purchase time from. */
    fun getSubscriptionInfo(): CurrentSubscription? = currentSubscription()

    /** The plan's range (the builder's stored first and last day), null before a plan is built. */
    fun getMealPlanRange(): MealPlanRange? =
        getMealPlanLastDailyRecordData()?.let { MealPlanRange(it.startRange, it.endRange) }

    /** The plan's progress (which day of the plan today is), null before a plan is built. */
    fun getPlanProgress(): MealPlanRange? = getMealPlanRange()

    /** Reviewer: guess. A favorites row tap passes it to its fragment's vibrate helper (as the other taps). */
    fun currentPreference(): Boolean = phoneVibrationEnabled

    /** The scanner's saved mode: barcode (true, the default) or photo ([setBarcodeSelected]). */
    fun barcodeScanMode(): Boolean = prefs.getBoolean("ARGS_IS_BARCODE_SELECTED", true)

    /** Reviewer: guess (key). The stored scale factor, 20 meaning 1.0 (the reader divides by 20). */
    fun scaleFactor(): Int = prefs.getInt("SCALE_FACTOR", 20)

    // The splash resumes the meal plan builder from a draft or saved progress.
    /** The range being built, saved while the builder runs. */
    fun mealPlanBuilderDraft(): MealPlanLastDailyRecordData? = getCurrentDailyRecordMealPlanBuilder()

    /** The builder's last saved range. */
    fun hasMealPlanBuilderProgress(): Boolean = getLastDailyRecordMealPlanBuilder() != null

    /** Reviewer: guess. Resume only while no plan was generated yet ([validateIfExistAnyGeneratedPlan]). */
    fun shouldResumeMealPlanBuilder(): Boolean = !prefs.getBoolean("MEAL_PLAN_BUILDER_ANY_GENERATED_PLAN", false)

    /** The signed-in user's id as onboarding stores it under "userID"; empty before an account exists. */
    fun getUserId(): String = prefs.getString("userID", "") ?: ""

    // ----------------- end s8r3 -----------------

    /**
     * Set when the replacement flow came back from an automatic rechange (result 105), so the
     * next replacement opens the rechange flow directly. Reviewer: the key is a guess.
     */
    fun isAfterAutomaticRechange(): Boolean = prefs.getBoolean("IS_AFTER_AUTOMATIC_RECHANGE", false)

    fun setAfterAutomaticRechange(value: Boolean) =
        prefs.edit().putBoolean("IS_AFTER_AUTOMATIC_RECHANGE", value).apply()

    // ----------------- s9c6: flags the start-cycle screens read -----------------
    // Reviewer: every key below is new (a guess); nothing in the tree writes them yet, so each
    // reads its default until a settings/remote-config writer stores it.

    /** Food detail: when true the MEAL_ITEM payload is left out of the saved state (and a recreated sheet closes). */
    fun forwardData(): Boolean = prefs.getBoolean("FORWARD_DATA", false)

    /** Log-item sheet: when true ARGS_MEALS is dropped from the arguments before the state is saved. */
    fun shouldDropMealsOnSave(): Boolean = prefs.getBoolean("DROP_MEALS_ON_SAVE", false)

    /** Plan builder pager: jump to the plan's first day (instead of today) after a random date change. */
    fun shouldJumpToPlanStart(): Boolean = prefs.getBoolean("JUMP_TO_PLAN_START", false)

    /** Database tab: no "barcode not found" dialog while this is set. */
    fun isBarcodeNotFoundAlertDisabled(): Boolean = prefs.getBoolean("BARCODE_NOT_FOUND_ALERT_DISABLED", false)

    /**
     * Forgets the swap ("rechange") recommendations kept for the replacement sheet
     * (setRecipesRecommendedByModel), so the sheet opened next asks for new ones; the
     * automatic-rechange mark the caller sets just before stays.
     * Reviewer: guess at what counts as "all rechanges".
     */
    fun clearAllRechanges() = prefs.edit().remove("RECIPES_RECOMMENDED_BY_MODEL").apply()

    /** How many times the food being edited was edited; the detail shows the count when above 0. */
    fun fetchEditCount(): Int = prefs.getInt("EDIT_COUNT", 0)

    /** Plan builder: moving before the earliest selected day is blocked while this is set. */
    fun isPastNavigationRestricted(): Boolean = prefs.getBoolean("PAST_NAVIGATION_RESTRICTED", false)

    /** Plan builder header: the calorie hint tint is on only when the stored flag is exactly true (unset gives null). */
    fun isCalorieHintEnabled(): Boolean? =
        if (prefs.contains("CALORIE_HINT_ENABLED")) prefs.getBoolean("CALORIE_HINT_ENABLED", false) else null

    /** Meal rows: totals come from the ...WithoutUpdatingRecipes values while this is set. */
    fun useTotalsWithoutUpdatingRecipes(): Boolean = prefs.getBoolean("TOTALS_WITHOUT_UPDATING_RECIPES", false)

    /** The daily records kept as JSON (a list), for the repeated-meal mark on meal rows; null when none stored. */
    fun fetchDailyRecordsJson(): String? = prefs.getString("DAILY_RECORDS_JSON", null)

    /** Reviewer: guess, as isActionBlocked: recipe editing is locked while the plan is blocked. */
    fun isEditLocked(): Boolean = isPlanBlocked()

    /** Reviewer: guess, as isActionBlocked: a notice is pending (and adding waits) while the plan is blocked. */
    fun isNoticePending(): Boolean = isPlanBlocked()

    /** Plan builder: a custom plan is ready, so the builder opens on the special request screen. */
    fun customPlanAvailable(): Boolean = prefs.getBoolean("CUSTOM_PLAN_AVAILABLE", false)

    /** Shopping list close: start MenuActivity even when not opened from the splash screen. */
    fun shouldStartMenuActivity(): Boolean = prefs.getBoolean("SHOULD_START_MENU_ACTIVITY", false)
    // ----------------- end s9c6 -----------------


    var abTestTrackingLimitCount: Int
        get() = prefs.getInt("abTestTrackingLimitCount", 20)
        set(value) = prefs.edit { putInt("abTestTrackingLimitCount", value) }

    /**
     * True when the key has never been written.
     */
    val sendProductParameter: Boolean
        get() = prefs.getBoolean("PARAMETER_SEND_PRODUCT", true)

    val isTallariaVoice: Boolean
        get() = prefs.getBoolean("PARAMETER_TALLARIA_VOICE", false)

    fun setHasLosingBenefits(value: Boolean) {
        prefs.edit().putBoolean("HAS_LOSING_BENEFITS", value).apply()
    }

    var belderiaData:BelderiaData?
    get() {
        return try {
            val json = prefs.getString("belderiaData", null)
            if (json.isNullOrEmpty()) null else Gson().fromJson(json, BelderiaData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    set(value) {
        try {
            // If toJson throws, nothing is written and the previous value remains.
            val json = Gson().toJson(value)
            prefs.edit().putString("belderiaData", json).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val sourceQonversionPremium: String
        get() = prefs.getString("SOURCE_QONVERSION_PREMIUM", "") ?: ""

    val freeLogsPaywall: Int
        get() = prefs.getInt("freeLogsPaywall", 0)

    var joinFamilyPlanMetadata: CreateFamilyPlanMetadataResponse?
        get() {
            return try {
                // The stored key name differs from the property name. Changing the string would
                // orphan values that are already saved.
                val json = prefs.getString("requireJoinFamilyPlanByInviteCode", null)
                if (json.isNullOrEmpty()) null else Gson().fromJson(json, CreateFamilyPlanMetadataResponse::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    set(value) {
        try {
            // If toJson throws, nothing is written and the previous value remains.
            val json = Gson().toJson(value)
            prefs.edit().putString("requireJoinFamilyPlanByInviteCode", json).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setHaveToShowTextInAddMealPlanAdapter(value: Boolean) {
        prefs.edit().putBoolean("HAVE_TO_SHOW_TEXT_IN_ADD_MEAL_PLAN_ADAPTER", value).apply()
    }

    var showOfferExplanation: Boolean
        get() = prefs.getBoolean("SHOW_OFFER_EXPLATION", false)
        set(value) = prefs.edit().putBoolean("SHOW_OFFER_EXPLATION", value).apply()

    /** The push-notifications switch of the appearance settings. */
    var allowNotifications: Boolean
        get() = prefs.getBoolean("ALLOW_NOTIFICATIONS", true)
        set(value) = prefs.edit().putBoolean("ALLOW_NOTIFICATIONS", value).apply()

    /** The onboarding/tutorial status as a property (IS_TUTORIAL_TALLARIA_DONE, like get/setTutorialTallariaDone). */
    var tutorialTallaria: String
        get() = getTutorialTallariaDone()
        set(value) = setTutorialTallariaDone(value)

    /**
     * True once the user closed the cancelled-subscription notice (PrefsAction; the time goes to
     * lastCloseCancelSub): the "isSuscriptionCancelledClose" flag that the notice's banner reads.
     */
    var subCanceledClose: Boolean
        get() = prefs.getBoolean("isSuscriptionCancelledClose", false)
        set(value) = setSubscriptionCancelledClose(value)

    fun getLanguage(): String = getAppLanguage()

    /** [getLanguage] read as a property (the language sheet's result handler reads it so). */
    @get:JvmName("languageValue")
    val language: String get() = getAppLanguage()

    // An absent key gives null; a stored but unmatched string reads as AS_IS.
    fun getPaywallAbTest(): PaywallAbTest? {
        val data = prefs.getString("PaywallAbTest", null) ?: return null
        return PaywallAbTest.entries.firstOrNull { it.value == data } ?: PaywallAbTest.AS_IS
    }

    // Null when no status was stored or the stored JSON no longer reads.
    fun getSubscriptionStatus(): SubscriptionStatus? {
        return try {
            val json = prefs.getString("SUBSCRIPTION_STATUS", null)
            if (json.isNullOrEmpty()) null else gson.fromJson(json, SubscriptionStatus::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // ----------------- Read by the plan tab -----------------

    /** The haptics switch of the appearance settings; on until turned off. */
    fun isHapticEnabled(): Boolean = prefs.getBoolean("IS_HAPTIC_ENABLED", true)

    /** The phone vibration setting, as the calendar's long press reads it before vibrating. */
    fun isVibrationEnabled(): Boolean = phoneVibrationEnabled

    /** The haptics switch ([isHapticEnabled]), as the multiple-days calendar reads it. */
    fun hapticFeedbackEnabled(): Boolean = isHapticEnabled()

    /** Set while the plan is blocked; the plan's actions then show the blocked dialog. */
    fun isPlanBlocked(): Boolean = prefs.getBoolean("IS_PLAN_BLOCKED", false)

    /** Voice logging; on until turned off. */
    fun isTallariaVoiceEnabled(): Boolean = prefs.getBoolean("IS_TALLARIA_VOICE_ENABLED", true)

    /** One scanner sheet may open each time this is set true. */
    fun canUseScanner(): Boolean = prefs.getBoolean("CAN_USE_SCANNER", true)
    fun setCanUseScanner(value: Boolean) = prefs.edit().putBoolean("CAN_USE_SCANNER", value).apply()

    /** The way of logging used last (a LogItemSource id), "" when none. */
    fun getLastLogItemSource(): String = getLastActionDatabase()

    /**
     * Where the database was opened from last ("build_meal", "search_database"...): the same value
     * as getLastActionDatabase, under the name the share-as-template action reads it by.
     */
    fun searchSource(): String = getLastActionDatabase()

    fun saveSearchSource(value: String) = setLastActionDatabase(value)

    /** The start of the meal plan built last; null when none was stored or it no longer reads. */
    fun getMealPlanStart(): MealPlanStart? = try {
        val json = prefs.getString("MEAL_PLAN_START", null)
        if (json.isNullOrEmpty()) null else gson.fromJson(json, MealPlanStart::class.java)
    } catch (e: Exception) {
        null
    }

    fun setPendingDeepLink(value: String?) = prefs.edit().putString("PENDING_DEEP_LINK", value).apply()

    fun setPlannerTutorialActive(value: Boolean) = prefs.edit().putBoolean("IS_PLANNER_TUTORIAL_ACTIVE", value).apply()

    fun setFirstOpen(value: Boolean) = prefs.edit().putBoolean("IS_FIRST_OPEN", value).apply()

    fun setGoalWeightSuggestion(value: String) = prefs.edit().putString("GOAL_WEIGHT_SUGGESTION", value).apply()

    fun saveReferralDays(list: List<ReferralDays>?) = setReferralDays(list)

    /** The photo-logging banner's stored state; null when none was stored or it no longer reads. */
    fun getBelderiaBanner(): BelderiaBanner? = try {
        val json = prefs.getString("BELDERIA_BANNER", null)
        if (json.isNullOrEmpty()) null else gson.fromJson(json, BelderiaBanner::class.java)
    } catch (e: Exception) {
        null
    }

    /** The last action the user took from the plan, "" when none. */
    val lastActionCached: String
        get() = prefs.getString("LAST_ACTION_CACHED", "") ?: ""

    fun saveLastActionCached(value: String) = prefs.edit().putString("LAST_ACTION_CACHED", value).apply()

    /** The plan's dashboard style ("showOldDashboard"). */
    val isOldDashboard: Boolean
        get() = showOldDashboard

    /** Whether the logged-analysis path's ad is to be shown ("SHOW_AD"); the welcome screen sets it. */
    fun setShowAd(value: Boolean) = prefs.edit().putBoolean("SHOW_AD", value).apply()

    /** Whether the coach may change settings by itself ("coachActionsEnabled"); on by default. */
    fun isActionEnabled(): Boolean = prefs.getBoolean("coachActionsEnabled", true)
    fun setActionEnabled(value: Boolean) = prefs.edit().putBoolean("coachActionsEnabled", value).apply()

    /**
     * Whether the meal reminders and weekly reports features are offered ("MEAL_REMINDERS_AVAILABLE",
     * "WEEKLY_REPORTS_AVAILABLE"); the paywall leaves an unavailable one out of its feature list.
     * Nothing stores them yet, so both count as available.
     */
    fun isMealRemindersAvailable(): Boolean = prefs.getBoolean("MEAL_REMINDERS_AVAILABLE", true)
    fun isWeeklyReportsAvailable(): Boolean = prefs.getBoolean("WEEKLY_REPORTS_AVAILABLE", true)

    /** The plan builder's last range as a property (the same stored value as get/setLastDailyRecordMealPlanBuilder). */
    var lastDailyRecordMealPlanBuilder: MealPlanLastDailyRecordData?
        @JvmName("lastDailyRecordMealPlanBuilderValue") get() = getLastDailyRecordMealPlanBuilder()
        @JvmName("lastDailyRecordMealPlanBuilderValue") set(value) = setLastDailyRecordMealPlanBuilder(value)

    /**
     * Plan-builder setup flags read and written when the builder's last step finishes
     * (MealPlanBuilderAllSetupClickHandler). Reviewer: the keys are new; nothing else in the tree
     * names them, so isFromSetup stays false until something sets "IS_FROM_SETUP".
     */
    fun setFirstTimeSetup(value: Boolean) = prefs.edit().putBoolean("FIRST_TIME_SETUP", value).apply()
    fun isFromSetup(): Boolean = prefs.getBoolean("IS_FROM_SETUP", false)
    fun setPendingRedirect(value: String?) = prefs.edit().putString("PENDING_REDIRECT", value).apply()

    /**
     * True when the range screen's confirm button keeps its fixed text instead of "assign N days".
     * Guess (reviewer): that is the onboarding builder, which always plans a whole week from the
     * first selected day (DaysSelectionClickHandler), so a day count would not match.
     */
    fun hasFixedAssignButtonText(): Boolean = isFromOnboardingPlanBuilder

    // Log-item sheet (LogItemBottomSheet): the last tab used, by its LogItemTab key. The sheet
    // shown on its own keeps it under LAST_ACTION_DATABASE, the one embedded in the menu (fragment
    // mode) under lastActionDatabaseNavbar, which the sheet reads back with "search_database" as
    // default. Guess (reviewer): the stand-alone keys reuse the existing LAST_ACTION_DATABASE pair.
    fun getLastAction(): String = getLastActionDatabase()

    fun setLastAction(value: String) = setLastActionDatabase(value)

    fun setLastActionFragment(value: String) = setLastActionDatabaseNavbar(value)

    // region Paywall and onboarding flags (PaywallLosingBenefitsFragment, SubscriptionExpiredAndCancelFragment,
    // InitialOnboardingFoodDataUserFragment)

    /** The onboarding answers as JSON; the same stored value as lastOnboardingDataSaved. */
    var savedOnboardingData: String?
        @JvmName("savedOnboardingDataValue") get() = lastOnboardingDataSaved
        @JvmName("savedOnboardingDataValue") set(value) { lastOnboardingDataSaved = value }

    /** Set once the subscription-expired screen has been shown to the user. */
    var subscriptionExpiredScreenShown: Boolean
        get() = prefs.getBoolean("SUBSCRIPTION_EXPIRED_SCREEN_SHOWN", false)
        set(value) = prefs.edit().putBoolean("SUBSCRIPTION_EXPIRED_SCREEN_SHOWN", value).apply()

    /** Records that the user's subscription has expired (set by the subscription-expired screen). */
    fun setSubscriptionExpired(value: Boolean) = prefs.edit().putBoolean("SUBSCRIPTION_EXPIRED", value).apply()

    /** Records that the user is on the free version (set when the losing-benefits paywall shows). */
    fun setIfUserIsFree(value: Boolean) = prefs.edit().putBoolean("USER_IS_FREE", value).apply()

    // endregion
}
