/*
 * Builds the ordered list of banners for the plan screen from the current daily record, the user,
 * stored preferences and group-sync data, then syncs it into the caller's banner list and handles
 * the first-load scroll. Stored preferences decide whether each meal-plan banner is visible, and
 * some of them are rewritten here, so a call both reads and changes persisted banner flags. The
 * computed flags feed a fixed order: head banner, reactivation, lazy-log, meal-plan, scan-meal, an
 * optional notification fallback, and the sync banner last. The list is updated in place so
 * unchanged positions are not rewritten.
 */
package app.plan2

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListState
import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import app.actions.DashboardEventHandler
import app.database.migrations.AppPreferences
import app.plan.banner.Banner
import app.plan.banner.ErrorBanner
import app.plan.banner.MealPlanStartsBannerData
import app.plan.banner.PaymentFailedBanner
import app.plan.banner.PlanLazyLogFirstMealBanner
import app.plan.banner.PlanLazyMealPlanEmptyBanner
import app.plan.banner.PlanLazyMealPlanEndsBanner
import app.plan.banner.PlanLazyMealPlanFirstWeekBanner
import app.plan.banner.ObvaBexBanner
import app.plan.banner.ObvaBexData
import app.plan.banner.PlanUiState
import app.plan.banner.PremiumBanner
import app.plan.banner.ReactivePremiumBanner
import app.plan.banner.ScanMealBanner
import app.plan.banner.ShoppingListBanner
import app.plan.banner.NotificationBanner
import app.weight.data.DateUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import com.google.common.reflect.collectMealItemsFromMeals

suspend fun BannersEffect(
    currentDailyRecord: DailyRecord,
    user: User,
    uiState: PlanUiState,
    context: Context,
    appRepositorySettings: AppPreferences,
    dashboardEventHandler: DashboardEventHandler,
    currentObvaBex: ObvaBex?,
    firstDayOfMonth: Boolean,
    bannerList: MutableList<Banner>,
    lazyColumnState: LazyListState,
    shouldScrollTop: MutableState<Boolean>,
    bannersLoaded: MutableState<Boolean>
) {
    Log.d("PlanScreen", "launch effect currentDailyRecordPage - Banners")


    // A record with at least one meal is used as is; an empty one is replaced by a default record
    // for the screen's current date, so the later emptiness check and the sync status read from
    // that default.
    val bannerCurrentDailyRecord = if (!currentDailyRecord.mealProgress.meals.isEmpty()) currentDailyRecord else null ?: DailyRecord.createDailyRecordDefault(
        user = user,
        date = uiState.currentDate,
        context = context,
        isMeatSelected = appRepositorySettings.getDefaultDailyRecordOption())

    /* Meal plan dates and banner flags */
    val mealPlanLastDailyRecordData = appRepositorySettings.getMealPlanLastDailyRecordData()
    // Null when no meal-plan data is stored, which sends the empty-banner decision to the fallback
    // further down.
    val dailyRecordStartDate = mealPlanLastDailyRecordData?.let { DateUtils.utcToLocal(Date(it.startDateUTC)) }
    val currentDateSimple = DateUtils.getCurrentDateSimple()
    val isLazyUser = appRepositorySettings.getLogFirstMealAction() == "doLater"
    val mealPlanBuilderFirstWeek = user.isPremium && appRepositorySettings.preferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_FIRST_WEEK", false)
    // The end date comes from the same stored data, reading its dailyRecordID as a UTC millisecond
    // timestamp.
    val dailyRecordEndDate = appRepositorySettings.getMealPlanLastDailyRecordData()?.let { DateUtils.utcToLocal(Date(it.dailyRecordID.toLong())) }
    var mealPlanStartsBannerData: MealPlanStartsBannerData? = null
    // Only premium users whose plan end falls after the start of the current record's registration
    // day get a "starts" message.
    if (user.isPremium && dailyRecordEndDate != null && dailyRecordEndDate > DateUtils.startOfDay(currentDailyRecord.realRegistrationDate)) {
        val daysUntilEnd = DateUtils.daysBetween(dailyRecordEndDate, DateUtils.startOfDay(Date()))
        val currentCalendar = Calendar.getInstance().apply { time = DateUtils.startOfDay(Date()) }
        val endCalendar = Calendar.getInstance().apply { time = DateUtils.startOfDay(dailyRecordEndDate) }

        // Check if we are in the same week number and year
        val isSameWeek = currentCalendar.get(Calendar.WEEK_OF_YEAR) == endCalendar.get(Calendar.WEEK_OF_YEAR) && currentCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
        val dayOfWeekStr = DateUtils.weekdayName(endCalendar.get(Calendar.DAY_OF_WEEK), context)
        // Exactly one day between the end day and today gives the "tomorrow" text. Otherwise the
        // same week number in the same year gives the weekday-only text, and anything else gets
        // the weekday followed by the day of month, such as a weekday name plus "14".
        val msg = if (DateUtils.daysBetween(DateUtils.startOfDay(endCalendar.time), DateUtils.startOfDay(Date())) == 1) {
            context.getString(R.string.meal_plan_ends_tomorrow)
        } else if (isSameWeek) {
            context.getString(R.string.meal_plan_ends_this_week, dayOfWeekStr)
        } else {
            context.getString(R.string.meal_plan_ends_next_week, "$dayOfWeekStr ${endCalendar.get(Calendar.DAY_OF_MONTH)}")
        }

        // The message is kept only when the stored flag is on and the day count is positive, so a
        // count of 0 or less drops it even though the text was already built.
        if (appRepositorySettings.preferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_STARTS_IN", false) && daysUntilEnd > 0) {
            mealPlanStartsBannerData = MealPlanStartsBannerData(msg, dailyRecordEndDate)
        }
    }

    /* Shopping list, meal plan ends and meal plan empty banners */
    var showShoppingListBanner = false
    var mealPlanEndsInDays: Int? = null
    var showMealPlanEmptyBanner = false
    if (user.isPremium && dailyRecordStartDate != null) {
        // The +1 makes the count inclusive: a daysBetween result of 2 gives daysLeft 3, the last
        // value that still shows the ends-in banner, while a result of -1 gives 0 and moves to the
        // empty-plan branch.
        val daysLeft = DateUtils.daysBetween(dailyRecordStartDate, currentDateSimple) + 1
        showShoppingListBanner = appRepositorySettings.preferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_SHOPPING_LIST", false) && daysLeft >= 1
        if (daysLeft in 1..3) {
            val lastDayShowed = appRepositorySettings.preferences.getLong("BANNER_MEAL_PLAN_BUILDER_ENDS_IN_LAST_DAY_SHOWED", 0)
            if (lastDayShowed != 0L) {
                val lastDayShowedDate = DateUtils.utcToLocal(Date(lastDayShowed))
                // The ends-in flag is re-armed only when the last-shown day is both before today
                // and before this plan's start date, so a showing from earlier today or from
                // before this plan began does not re-arm it.
                if (DateUtils.startOfDay(lastDayShowedDate) < currentDateSimple &&
                    DateUtils.startOfDay(lastDayShowedDate) < dailyRecordStartDate) {
                    appRepositorySettings.setBannerMealPlanEndsIn(true)
                }
            }
            // Days 1 to 3 set the count only while the stored flag is true, and the flag is read
            // after the possible re-arm above.
            if (appRepositorySettings.preferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_ENDS_IN", false)) mealPlanEndsInDays = daysLeft
        }
        if (daysLeft <= 0) {
            val nextDayToShowPref = appRepositorySettings.preferences.getLong("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY_NEXT_DAY_TO_SHOW", 0)
            val lastDayShowedPref = appRepositorySettings.preferences.getLong("BANNER_MEAL_PLAN_BUILDER_ENDS_IN_LAST_DAY_SHOWED", 0)
            var isMealPlanEmpty = appRepositorySettings.preferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY", false)

            // A scheduled next-show day takes precedence. Once that day is today or earlier, the
            // flag is set and the schedule is reset to 0, so it fires only once.
            if (nextDayToShowPref != 0L) {
                if (DateUtils.daysBetween(DateUtils.utcToLocal(Date(nextDayToShowPref)), currentDateSimple) <= 0) {
                    appRepositorySettings.setBannerMealPlanIsEmpty(true)
                    appRepositorySettings.preferences.edit().putLong("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY_NEXT_DAY_TO_SHOW", 0).apply()
                    isMealPlanEmpty = true
                }
            } else if (lastDayShowedPref != 0L) {
                // Without a schedule, emptiness is recomputed from the record's meal items only
                // after the last-shown day has passed, and the result is persisted.
                if (currentDateSimple.time > DateUtils.startOfDay(DateUtils.utcToLocal(Date(lastDayShowedPref))).time) {
                    isMealPlanEmpty = bannerCurrentDailyRecord.mealProgress.meals.collectMealItemsFromMeals().isEmpty()
                    appRepositorySettings.setBannerMealPlanIsEmpty(isMealPlanEmpty)
                }
            }

            // The banner stops once the stored count reaches 3; the count is only read here, never
            // increased.
            showMealPlanEmptyBanner = isMealPlanEmpty && appRepositorySettings.preferences.getInt("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY_COUNT", 0) < 3
        }
    }
    // Without stored plan data, only the persisted flag and the same limit of 3 decide.
    if (dailyRecordStartDate == null) {
        val isMealPlanEmpty = appRepositorySettings.preferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY", false)
        showMealPlanEmptyBanner = isMealPlanEmpty && appRepositorySettings.preferences.getInt("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY_COUNT", 0) < 3
    }

    // Scan meal banner
    val shouldShowScanMealBanner =
        (appRepositorySettings.getMealPlanBuilderTracker()?.isEnabled() == true ||
            appRepositorySettings.getMealPlanBuilderTracker()?.isPending() == true) &&
            appRepositorySettings.getMealPlanBuilderTracker()?.isBirthdayUser == false

    // Check for payment issues
    var paymentFailedDays: Int? = null
    // Skipped while a scroll to top is pending and for free users. A failure with no day count
    // still reports at least 1 day.
    if (!shouldScrollTop.value && user.isPremium) {
        if (appRepositorySettings.getPaymentFailure()?.hasFailed() == true) {
            paymentFailedDays = (appRepositorySettings.getPaymentFailure()?.getDaysCount() ?: 1).coerceAtLeast(1)
        }
    }

    // A non-null date adds the reactivation banner first among the non-head banners.
    val now = dashboardEventHandler.getReactivationDate()

    /* ObvaBex Banner and Data */
    val currentMember = currentObvaBex?.fetchCurrentMember(user.userID)

    // Get plan sync data if needed
    val obvaBex = if (user.isPremium && currentMember != null && (currentMember.isMaster || !currentMember.isMaster && currentMember.syncPlan)) {
        // Sync data is built only for premium users whose member entry is the master or has plan
        // sync on; the master name is empty when no member is master.
        ObvaBexData(
            status = bannerCurrentDailyRecord.obvaBexStatus,
            masterName = currentObvaBex?.members?.find { it.isMaster }?.name ?: "",
            isMaster = currentMember.isMaster,
            uiState.isSyncEnabled()
        )
    } else null

    // Create banner list
    val banners: List<Banner> = ArrayList<Banner>().apply {
        // Payment failed banner, or premium banner for free users
        val headBanner: Banner? = paymentFailedDays?.let { PaymentFailedBanner(it) } ?: if (!user.isPremium) PremiumBanner() else null

        // Meal plan banners
        val mealPlanBanners = ArrayList<Banner>()
        // The "starts" message is shown through ErrorBanner, and the meal-plan banners keep the
        // order starts, first week, shopping list, ends-in, empty.
        mealPlanStartsBannerData?.let { mealPlanBanners.add(ErrorBanner(it)) }
        if (mealPlanBuilderFirstWeek) mealPlanBanners.add(PlanLazyMealPlanFirstWeekBanner())
        if (showShoppingListBanner) mealPlanBanners.add(ShoppingListBanner())
        mealPlanEndsInDays?.let { mealPlanBanners.add(PlanLazyMealPlanEndsBanner(it)) }
        if (showMealPlanEmptyBanner) mealPlanBanners.add(PlanLazyMealPlanEmptyBanner())

        // Reactive premium, lazy log, meal plan and scan meal banners, in this order
        val adjustedBanners = ArrayList<Banner>()
        now?.let { adjustedBanners.add(ReactivePremiumBanner(it)) }
        if (isLazyUser) adjustedBanners.add(PlanLazyLogFirstMealBanner())
        adjustedBanners.addAll(mealPlanBanners)
        if (shouldShowScanMealBanner) adjustedBanners.add(ScanMealBanner())

        // The payment-failed banner is set only for premium users and the premium banner only for
        // free ones, so at most one of them leads the list.
        if (headBanner != null) add(headBanner)

        // Add local list elements
        if (adjustedBanners.isNotEmpty()) {
            // The first collected banner goes straight after the head banner, and the rest follow
            // in the same order.
            add(adjustedBanners.first())
            adjustedBanners.removeAt(0)
            addAll(adjustedBanners)
        }

        // No other banner to show
        else if (headBanner == null && firstDayOfMonth) {
            // The fallback appears only on the first day of the month when there is neither a head
            // banner nor any other banner; the sync banner does not count.
            add(NotificationBanner())
        }

        // Add sync card at the end
        if (obvaBex != null) add(ObvaBexBanner(obvaBex))
    }

    // Computed before the list changes. It is true only on a first load that goes from an empty
    // list to a non-empty one while the column sits at its very top.
    val bannersStateChanged = !bannersLoaded.value && bannerList.isEmpty() && banners.isNotEmpty() && lazyColumnState.firstVisibleItemIndex == 0 && lazyColumnState.firstVisibleItemScrollOffset == 0
    // An empty list is filled and a size change rebuilds it. At equal size, only the entries that
    // differ by equals are replaced, leaving the rest untouched.
    if (bannerList.isEmpty()) bannerList.addAll(banners) else if (bannerList.size != banners.size) bannerList.clear().run { bannerList.addAll(banners) } else {
        // Update content properly for changes
        fun update(i: Int, newValue: Banner) {
            val oldValue = bannerList.get(i)
            // Adding not the same value
            if (oldValue != newValue) bannerList.set(i, newValue)
        }

        // Update Banners
        for (i in banners.indices) { update(i, banners.get(i)) }
    }

    // On that first load the column scrolls to item 0 before the flag is set. Otherwise the flag
    // is set once any banner is present, and with no banners it stays false so a later run can
    // still scroll.
    if (bannersStateChanged) {
        lazyColumnState.animateScrollToItem(0)
        bannersLoaded.value = true
    } else {
        // Banners state listener to fix first item scroll jumps
        if (!bannersLoaded.value && bannerList.isNotEmpty()) bannersLoaded.value = true
    }
}
