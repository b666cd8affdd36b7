/*
 * Builds a horizontal carousel of plan banners for one row of a meal-plan list, and rebuilds it
 * from scratch on every bind. bind creates a fresh PlanBannerAdapter, stores it in the parent
 * adapter's viewHolderFactory and attaches it to the ViewPager2, then builds a banner list from
 * saved preferences, the user's premium state and the dates of the last meal plan. Banners are
 * added in a fixed order: cancelled subscription, tutorial, the premium-only plan banners, the
 * empty-plan banner when no plan end date exists, and the Belderia tracker. Some branches write
 * preference flags that later checks in the same bind read, so bind both reads and changes shared
 * state. A non-empty list is copied into the adapter and a TaskRunnable is posted; an empty list
 * hides the pager.
 */
package app.mealplan.listeners

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.draleto.ui.TaskRunnable
import premium.PlanType
import app.plan.banner.PlanBannerItem
import utils.ViewUtils
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import adapters.PageCallbackDispatcher
import com.dalrivo.technologies.Draleto.databinding.LayoutGeneratePlanBinding
import app.ui.compose2.formatDate
import androidx.viewpager2.widget.MarginPageTransformer
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import com.google.common.reflect.collectMealItemsFromMeals

/**
 * Row holder for the banner carousel. The parent adapter supplies the context, user, fragments,
 * preferences and daily record, and the binding supplies the ViewPager2.
 */
class BannerCarouselHolder(
    val adapter: PlanRecyclerAdapter,
    val binding: LayoutGeneratePlanBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once per holder so that bind can unregister this same instance before registering it
     * again. A new instance on each bind would leave older callbacks attached to the pager.
     */
    val pageCallback = PageCallbackDispatcher(adapter, 3)

    /**
     * Captured when the holder is built, before any bind can set the width to 0. The multi-banner
     * case restores this value, so reading it later could pick up the 0.
     */
    private val pagerWidth = binding.viewPager.layoutParams.width

    /**
     * Reads all inputs afresh on each call and replaces the pager's adapter, so repeated binds do
     * not carry banners over from earlier binds.
     */
    fun bind() {
        val fragment = adapter.composeParams.fragment

        println("SETREFERRALVIEWPAGER ")

        val viewPager2 = binding.viewPager

        // composeParams.fragment must be non-null here; the !! throws otherwise, before any view
        // is touched.
        ViewUtils.requireActivity(fragment!!)

        val context = adapter.context

        // A new adapter is made on every bind. It starts out in viewHolderFactory and on the
        // pager, and its items list is filled only near the end of bind.
        val planBannerAdapter = PlanBannerAdapter(
            context = context,
            user = adapter.user,
            fragment = fragment,
            countCaloriesFragment = adapter.tutorialFragment
        )

        adapter.viewHolderFactory = planBannerAdapter


        viewPager2.unregisterOnPageChangeCallback(pageCallback) // Eliminar el callback anterior

        // Saving is turned off only on the first bind of this view, when no adapter is attached
        // yet, so the pager does not restore saved page state into a freshly built adapter.
        if (viewPager2.adapter == null) {
            viewPager2.setSaveEnabled(false)
        }

        viewPager2.adapter = adapter.viewHolderFactory
        // Later in this bind the limit is set again to 2, which is the value left after bind
        // returns.
        viewPager2.offscreenPageLimit = 3

        viewPager2.registerOnPageChangeCallback(pageCallback)

        val listItems = ArrayList<PlanBannerItem>()

        // FIRST BANNER SUBSCRIPTION CANCELLED

        var showBannerSubscriptionCancelled = false

        // All of these must hold: a stored free-trial response in the canceled state, a user still
        // marked premium, the banner not disabled, the close flag not set, and a premium source
        // other than the excluded PlanType.
        val freeTrialManager = adapter.sharedPreferencesDraleto.getFreeTrialResponse()

        if (freeTrialManager != null && freeTrialManager.isStateCanceled() && adapter.user.isPremium() && !adapter.sharedPreferencesDraleto.isCancelledBannerDisabled() && !adapter.sharedPreferencesDraleto.sharedPreferences.getBoolean("isSuscriptionCancelledClose", false) && adapter.sharedPreferencesDraleto.premiumSource != PlanType.QONVERSION) {

            // A missing lastReactivate or lastCloseCancelSub reads as 0L, so the difference is the
            // full current epoch time, far above both limits, and those checks pass. Because abs
            // is taken, a timestamp in the future is judged by its distance only.
            if (adapter.sharedPreferencesDraleto.getFreeTrialResponse()?.getExpiryTime() != null && adapter.sharedPreferencesDraleto.sharedPreferences.getBoolean("showCancelledPremium", false)) {
                val currentTime = System.currentTimeMillis()
                val lastReactivate = adapter.sharedPreferencesDraleto.sharedPreferences.getLong("lastReactivate", 0L)
                val pastReactivationDate = Date(lastReactivate)
                val differenceInMillisecondsReactivate = abs(currentTime - pastReactivationDate.time)
                // 2 × 60 × 60 × 1000 = 7,200,000 ms.
                val twoHoursInMilliseconds: Long = 2 * ((1000L * 60) * 60)
                if (differenceInMillisecondsReactivate > twoHoursInMilliseconds) {

                    val currentTime2 = System.currentTimeMillis()
                    val lastCloseCancelSub = adapter.sharedPreferencesDraleto.sharedPreferences.getLong("lastCloseCancelSub", 0L)
                    val pastCloseCancelSubDate = Date(lastCloseCancelSub)
                    val differenceInMillisecondsCloseCancelSub = abs(currentTime2 - pastCloseCancelSubDate.time)
                    // 30 × 24 × 3,600,000 = 2,592,000,000 ms. This is above Int's maximum, and the
                    // 1000L operand keeps the product in Long.
                    val thirtyDaysInMilliseconds: Long = 30 * ((1000L * 60) * 60) * 24

                    if (differenceInMillisecondsCloseCancelSub > thirtyDaysInMilliseconds) {

                        showBannerSubscriptionCancelled = true

                    }
                }
            }
        }

        if (showBannerSubscriptionCancelled) {

            // The flag is only set true inside the check that found a non-null expiry time, and
            // these !! calls rely on the preferences giving the same answer when read again.
            val expiredTimeInMillis = adapter.sharedPreferencesDraleto.getFreeTrialResponse()!!.getExpiryTime()!!.time

            var expiredDateFormatted = formatDate(Date(expiredTimeInMillis), context)

            val titleCancelled = context.getString(R.string.text_premium_cancelled_banner)

            // The compare is case-sensitive, so only the exact code "ES" skips capitalizing the
            // formatted date.
            if (adapter.sharedPreferencesDraleto.getLanguageCode() != "ES") {
                expiredDateFormatted = DateUtils.capitalize(expiredDateFormatted)
            }

            val textSubtitleCancelled = context.getString(R.string.text_premium_cancelled_banner_subtitle, expiredDateFormatted)

            val textActionButtonCancelled = context.getString(R.string.text_premium_cancelled_banner_button)

            val itemCancelled = PlanBannerItem(
                title = titleCancelled,
                textActionButton = textActionButtonCancelled,
                id = 0,
                imageResId = R.drawable.banner_plan_expired_gif,
                textSubTitle = textSubtitleCancelled,
                idTitle = "SUBSCRIPTION_CANCELLED",
            )

            // Added first, so when present this banner is always page 0.
            listItems.add(itemCancelled)
        }

        // FIRST BANNER SUBSCRIPTION CANCELLED

        val textActionTutorial = context.getString(R.string.create_your_daily_meals)
        val textSubTitleTutorial = context.getString(R.string.learn_how)
        val onActionClickTutorial = context.getString(R.string.see_tutorial)

        val plannerTip = PlanBannerItem(
            title = textActionTutorial,
            textActionButton = onActionClickTutorial,
            id = 15,
            imageResId = R.drawable.banner_tutorial_gif,
            textSubTitle = textSubTitleTutorial,
            idTitle = "track_calories_tutorial",
        )

        val doLater = adapter.sharedPreferencesDraleto.getTutorialStatus()

        // The tutorial banner is shown only when the stored tutorial status equals the string
        // "doLater".
        if (doLater == "doLater") {

            listItems.add(plannerTip)

        }

        // Only premium users get the first-week, starts-in, shopping-list, ends-in and empty-plan
        // banners from this block.
        if (adapter.user.isPremium()) {

            // FIRST WEEK
            val titleFirstWeek = context.getString(R.string.banner_meal_plan_first_week_title)
            val textActionButtonFirstWeek = context.getString(R.string.text_view_meal_plan)
            val textSubtitleFirstWeek =
                context.getString(R.string.banner_meal_plan_first_week_subtitle)
            val itemFirstWeek = PlanBannerItem(
                title = titleFirstWeek,
                textActionButton = textActionButtonFirstWeek,
                id = 2,
                imageResId = R.drawable.alimentos_02,
                textSubTitle = textSubtitleFirstWeek,
                idTitle = "first week",
            )
            // The first-week banner depends only on this stored flag, which defaults to false.
            if (adapter.sharedPreferencesDraleto.sharedPreferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_FIRST_WEEK", false)) {
                listItems.add(itemFirstWeek)
            }


            val mealPlanLastDailyRecordData = adapter.sharedPreferencesDraleto.getMealPlanLastDailyRecordData()

            // The stored UTC start is turned into a local Date. It is null when there is no saved
            // record or no start date, which skips the starts-in banner.
            val startDateInMilliseconds: Date? = mealPlanLastDailyRecordData?.startDateUTC?.let { DateUtils.utcToLocal(Date(it)) }

            // The starts-in banner is only considered when the plan starts after the start of the
            // daily record's registration day.
            if (startDateInMilliseconds != null && startDateInMilliseconds > DateUtils.startOfDay(adapter.dailyRecord.realRegistrationDate)) {

                val dayDifference = DateUtils.daysBetween(startDateInMilliseconds, DateUtils.startOfDay(Date()))

                val currentCalendar = Calendar.getInstance()
                currentCalendar.setTime(DateUtils.startOfDay(Date()))

                val startCalendar = Calendar.getInstance()
                startCalendar.setTime(DateUtils.startOfDay(startDateInMilliseconds))

                // Both week number and year must match for the start to count as the current week.
                val isCurrentWeek = currentCalendar.get(Calendar.WEEK_OF_YEAR) == startCalendar.get(Calendar.WEEK_OF_YEAR) &&
                        currentCalendar.get(Calendar.YEAR) == startCalendar.get(Calendar.YEAR)

                // The title is picked in order: a day difference of exactly 1 uses a fixed string,
                // a start in the current week uses the weekday name, and any other start uses the
                // weekday name followed by a space and the day of month, e.g. the weekday name
                // then " 14".
                val startsInTitle = if (DateUtils.daysBetween(DateUtils.startOfDay(startCalendar.time), DateUtils.startOfDay(Date())) == 1) {
                    context.getString(2132017418)
                } else if (isCurrentWeek) {
                    context.getString(
                        R.string.text_banner_meal_plan_starts_in_current_week,
                        DateUtils.weekdayName(startCalendar.get(Calendar.DAY_OF_WEEK), context)
                    )
                } else {
                    context.getString(
                        R.string.text_banner_meal_plan_starts_in,
                        DateUtils.weekdayName(startCalendar.get(Calendar.DAY_OF_WEEK), context) + " " + startCalendar.get(Calendar.DAY_OF_MONTH)
                    )
                }

                val startsInActionButton = context.getString(R.string.banner_meal_plan_starts_in_subtitle)

                val startsInItem = PlanBannerItem(
                    title = startsInTitle,
                    textActionButton = startsInActionButton,
                    id = 0,
                    imageResId = R.drawable.banner_date_gif,
                    idTitle = "starts in",
                )

                // The starts-in banner needs both the stored flag and a positive dayDifference
                // from daysBetween(start, today).
                if (adapter.sharedPreferencesDraleto.sharedPreferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_STARTS_IN", false)) {

                    if (dayDifference > 0) {
                        listItems.add(startsInItem)
                    }

                }

            }

            val titleShoppingList = context.getString(R.string.banner_shopping_list_title)
            val textActionButtonShoppingList = context.getString(R.string.banner_shopping_list_subtitle)

            val itemShoppingList = PlanBannerItem(
                title = titleShoppingList,
                textActionButton = textActionButtonShoppingList,
                id = 20,
                imageResId = R.drawable.shoppinglist,
                idTitle = "shopping List",
            )

            // The meal-plan record is read from preferences again here rather than reusing the
            // value read for the start date.
            val endDateInMilliseconds: Date? = adapter.sharedPreferencesDraleto.getMealPlanLastDailyRecordData()?.endDateUTC?.let { DateUtils.utcToLocal(Date(it)) }
            if (endDateInMilliseconds != null) {
                // The +1 shifts the scale: a daysBetween result of 0 becomes 1, and 2 becomes 3.
                val dayDifference = DateUtils.daysBetween(endDateInMilliseconds, DateUtils.startOfDay(Date())) + 1
                if (adapter.sharedPreferencesDraleto.sharedPreferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_SHOPPING_LIST", false)) {

                    // The shopping-list banner needs its flag and a shifted difference of at least
                    // 1.
                    if (dayDifference >= 1) {
                        listItems.add(itemShoppingList)
                    }

                }
                Log.d("MPB_END_DATE", "dayDifference $dayDifference")
                // The range is inclusive. A value of 1 uses the "today" string, while 2 or 3 use
                // the count string with that number, e.g. "3".
                if (dayDifference in 1..3) {
                    val endsInTitle = if (dayDifference == 1) {
                        context.getString(
                            R.string.text_banner_meal_plan_ends_in_today,
                            dayDifference.toString()
                        )
                    } else {
                        context.getString(
                            R.string.text_banner_meal_plan_ends_in,
                            dayDifference.toString()
                        )
                    }
                    val endsInActionButton = context.getString(R.string.text_view_meal_plan)

                    val endsInItem = PlanBannerItem(
                        title = endsInTitle,
                        textActionButton = endsInActionButton,
                        id = 0,
                        // drawable resource
                        imageResId = 2131231263,
                        idTitle = "end days",
                    )

                    // A stored value of 0 means nothing was saved, and the re-enable check is
                    // skipped.
                    val lastDayShowed = adapter.sharedPreferencesDraleto.sharedPreferences.getLong("BANNER_MEAL_PLAN_BUILDER_ENDS_IN_LAST_DAY_SHOWED", 0L)

                    if (lastDayShowed != 0L) {
                        val lastDayShowedDate = DateUtils.utcToLocal(Date(lastDayShowed))

                        // The setter runs only when the saved day's local start is already past
                        // and still before the plan end. It runs before the flag read below, so
                        // that read happens after it.
                        if (DateUtils.startOfDay(lastDayShowedDate).time < BaseUtils.currentTimeMillis() && DateUtils.startOfDay(lastDayShowedDate).time < endDateInMilliseconds.time) {
                            adapter.sharedPreferencesDraleto.setBannerMealPlanBuilderEndsIn(true)
                        }
                    }


                    Log.d("MPB_END_DATE", "showBannerMealPlanBuilderEndsIn ${adapter.sharedPreferencesDraleto.sharedPreferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_ENDS_IN", false)}")

                    // The ends-in banner is shown only while this stored flag is true.
                    if (adapter.sharedPreferencesDraleto.sharedPreferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_ENDS_IN", false)) {
                        listItems.add(endsInItem)
                    }

                }

                // A shifted difference of 0 or less takes the empty-plan path, which is separate
                // from the 1..3 ends-in range.
                if (dayDifference <= 0) {
                    val emptyTitle = context.getString(R.string.text_banner_meal_plan_builder_is_empty)
                    val emptyActionButton = context.getString(R.string.text_view_meal_plan)

                    val emptyItem = PlanBannerItem(
                        title = emptyTitle,
                        textActionButton = emptyActionButton,
                        id = 22,
                        imageResId = R.drawable.alimentos_02,
                        idTitle = "empty plan",
                    )

                    // A scheduled next-show day takes priority. Both stored times are converted,
                    // but each is used only when its stored value is non-zero.
                    val isEmptyNextDayToShowedInMillis = adapter.sharedPreferencesDraleto.sharedPreferences.getLong("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY_NEXT_DAY_TO_SHOW", 0L)

                    val lastDayShowed = adapter.sharedPreferencesDraleto.sharedPreferences.getLong("BANNER_MEAL_PLAN_BUILDER_ENDS_IN_LAST_DAY_SHOWED", 0L)

                    val nextDateToShow = DateUtils.utcToLocal(Date(isEmptyNextDayToShowedInMillis))
                    val lastDateShowed = DateUtils.utcToLocal(Date(lastDayShowed))

                    Log.d("MPB_EMPTY_DATE", "nextDateToShowedInMillis $isEmptyNextDayToShowedInMillis")
                    Log.d("MPB_EMPTY_DATE", "lastDateShowed $lastDateShowed")

                    // When a show day is scheduled and daysBetween(that day, today) is 0 or less,
                    // the empty flag is set and the schedule is reset to 0, so this happens once
                    // per scheduled date. apply() writes asynchronously.
                    if (isEmptyNextDayToShowedInMillis != 0L) {
                        if (DateUtils.daysBetween(nextDateToShow, DateUtils.startOfDay(Date())) <= 0) {
                            adapter.sharedPreferencesDraleto.setBannerMealPlanBuilderEmpty(true)
                            adapter.sharedPreferencesDraleto.sharedPreferences.edit().putLong("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY_NEXT_DAY_TO_SHOW", 0L).apply()
                        }
                    } else {
                        // With no schedule, once the saved day has started, the empty flag becomes
                        // whether the daily record's meals yield no meal items at all.
                        if (lastDayShowed != 0L && BaseUtils.currentTimeMillis() > DateUtils.startOfDay(lastDateShowed).time) {
                            adapter.sharedPreferencesDraleto.setBannerMealPlanBuilderEmpty(adapter.dailyRecord.mealProgress.meals.collectMealItemsFromMeals().isEmpty())
                        }
                    }

                    // The empty-plan banner needs the flag and a count below 3, so it shows for
                    // counts 0, 1 and 2 (missing reads as 0). This holder only reads the count.
                    if (adapter.sharedPreferencesDraleto.sharedPreferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY", false)) {
                        if (adapter.sharedPreferencesDraleto.sharedPreferences.getInt("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY_COUNT", 0) < 3) {
                            listItems.add(emptyItem)
                        }
                    }

                }
            }

            Log.d("MealPlanBanner", "show banner empty -> ${adapter.sharedPreferencesDraleto.sharedPreferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY", false)}")
        }

        // This runs for every user. It adds the empty-plan banner only when no end date is stored,
        // while the premium path adds it only when one exists, so a bind adds at most one
        // empty-plan item.
        val endDateInMillisecondsTwo: Date? = adapter.sharedPreferencesDraleto.getMealPlanLastDailyRecordData()?.endDateUTC?.let { DateUtils.utcToLocal(Date(it)) }

        if (endDateInMillisecondsTwo == null) {
            val emptyTitle = context.getString(R.string.text_banner_meal_plan_builder_is_empty)
            val emptyActionButton = context.getString(R.string.text_view_meal_plan)

            val emptyItem = PlanBannerItem(
                title = emptyTitle,
                textActionButton = emptyActionButton,
                id = 22,
                imageResId = R.drawable.alimentos_02,
                idTitle = "empty plan",
            )

            if (adapter.sharedPreferencesDraleto.sharedPreferences.getBoolean("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY", false)) {
                if (adapter.sharedPreferencesDraleto.sharedPreferences.getInt("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY_COUNT", 0) < 3) {
                    listItems.add(emptyItem)
                }
            }
        }

        Log.d("BELDERIA DATA", "sharedPreference.belderiaData ${adapter.sharedPreferencesDraleto.belderiaData}")
        val belderiaData = adapter.sharedPreferencesDraleto.belderiaData

        // isBelderiaActive must be exactly false. A null belderiaData or a null isBelderiaActive shows
        // nothing, even when the time checks pass.
        if ((belderiaData?.hasPassed24HoursAfterCreation() == true || adapter.sharedPreferencesDraleto.belderiaData?.hasPassedSevenDays() == true) && adapter.sharedPreferencesDraleto.belderiaData?.isBelderiaActive == false) {
            val belderiaTrackerTitle = context.getString(R.string.belderia_banner_carousel)
            val belderiaActionButtonText = context.getString(R.string.belderia_tracker_log_in)
            val belderiaTrackerSubTitle = context.getString(R.string.belderia_banner_carousel_active)

            // This shares id 22 with the empty-plan banner; only idTitle tells them apart.
            val belderiaItem = PlanBannerItem(
                id = 22,
                imageResId = R.drawable.banner_belderia_tracking_logo,
                title = belderiaTrackerTitle,
                textSubTitle = belderiaTrackerSubTitle,
                textActionButton = belderiaActionButtonText,
                idTitle = "BELDERIA_TRACKER",
            )

            listItems.add(belderiaItem)
        }

        // FIN BELDERIA TRACKER

        viewPager2.offscreenPageLimit = 2
        // The 15dp side padding, together with both clip flags turned off, leaves neighbouring
        // pages visible at the edges. MarginPageTransformer adds a 20 px gap between pages.
        viewPager2.setPadding(ViewUtils.dpToPx(15f), 0, ViewUtils.dpToPx(15f), 0)
        viewPager2.clipToPadding = false
        viewPager2.clipChildren = false
        viewPager2.setPageTransformer(MarginPageTransformer(20))

        if (listItems.isNotEmpty()) {

            // With a single banner, the existing layout params get width 0; with more banners the
            // original width is put back. Margins and constraints are kept.
            viewPager2.layoutParams = viewPager2.layoutParams.apply { width = if (listItems.size == 1) 0 else pagerWidth }

            ViewUtils.setVisible(viewPager2, true)

            // The list is changed in place and the whole data set is reported changed, since any
            // banner may have been added or dropped since the last bind.
            val bannerAdapter = adapter.viewHolderFactory
            if (bannerAdapter != null) {
                val items = bannerAdapter.items
                items.clear()
                items.addAll(listItems)
                bannerAdapter.notifyDataSetChanged()
            }
            // Posted to the pager's message queue, so it runs after bind returns and after the
            // adapter has been told its data changed.
            viewPager2.post(TaskRunnable(listItems, this, 26))
        } else {
            // With no banners the pager is hidden, and no items are copied into the new adapter.
            ViewUtils.setVisible(viewPager2, false)
        }
    }

}
