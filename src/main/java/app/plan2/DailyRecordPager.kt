/*
 * Builds one page of a horizontal day pager in Jetpack Compose. invoke finds the page's daily
 * record in the day state and keeps per-record UI state in remembered snapshot lists, maps and
 * flags. Keyed LaunchedEffects fill the meal, exercise and banner lists and keep scrolling in step
 * with the outer pager. Everything is then handed to a LazyColumn content builder along with
 * dozens of remembered action objects. PlanBannerItem in the companion draws one banner by its
 * runtime type; for premium banners it first works out a countdown discount state from the
 * discount, the trial offer and the billing products.
 */
package app.plan2

import android.content.Context
import app.config.AppLanguage
import app.discount.DiscountTypes
import app.plan.actions.DailyRecordPageCallbacks
import app.plan.actions.RecordAction
import app.plan.banner.Banner
import app.plan.banner.DailyRecordPlanData
import app.plan.banner.DayState
import app.plan.banner.ErrorBanner
import app.plan.banner.ExerciseItem
import app.plan.banner.NotificationBanner
import app.plan.banner.PaymentFailedBanner
import app.plan.banner.PlanLazyLogFirstMealBanner
import app.plan.banner.PlanLazyMealPlanEmptyBanner
import app.plan.banner.PlanLazyMealPlanEndsBanner
import app.plan.banner.PlanLazyMealPlanFirstWeekBanner
import app.plan.banner.ObvaBexBanner
import app.plan.banner.PremiumBanner
import app.plan.banner.ReactivePremiumBanner
import app.plan.banner.ScanMealBanner
import app.plan.banner.ShoppingListBanner
import app.plan.config.PlanPageConfig
import app.plan.content.BannerSectionContent
import app.plan.content.NotificationBannerContent
import app.plan.content.PageCountProvider
import app.plan.discount.CountdownBannerStyle
import app.plan.discount.DiscountBannerState
import app.plan.discount.StaticBannerStyle
import app.plan.meals.ListSizeCalculator
import app.plan.meals.MealItems
import app.plan.promo.CountdownDiscountBanner
import app.plan.promo.PremiumPromoBanner
import app.plan.sync.ObvaBexCard
import app.preferences.SharedPreferencesHelper
import app.preview.PreviewRecords
import app.ui.common.BannerDetailContent
import app.ui.common.MealEditAction
import app.ui.common.MealSelectAction
import app.ui.common.RecordStateAction
import app.ui.common.StateSetAction
import app.ui.events.StateEventAction
import app.ui.haptics.HapticFeedbackHandler
import app.ui.haptics.Haptics
import app.ui.list.ItemCountCalculator
import app.ui.shared.ListItemAction
import app.nutrition.ui.StateToggleAction
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.OtherCardPreference
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import java.util.Date
import app.weight.data.DateUtils
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.dp
import sh.calvin.reorderable.rememberReorderableLazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.collections.immutable.toImmutableList

// Content of a single page of the daily record pager.
@Suppress("UNCHECKED_CAST")
class DailyRecordPager(
    val dayState: DayState,
    val records: List<DailyRecordPlanData>,
    val user: User,
    val callbacks: DailyRecordPageCallbacks,
    val obvaBex: ObvaBex,
    val hasPlan: Boolean,
    val discount: TemporaryDiscount?,
    val itemOrder: dm.c_2<Any?>,
    val pagerState: PagerState,
    val events: lm.j0_2,
    val preferences: SharedPreferencesHelper,
    val bottomPadding: Float,
    val shouldRestore: Boolean,
    val hasSubscription: MutableState<Any?>,
    val isTrialAvailable: MutableState<Any?>,
    val trialState: MutableState<Any?>,
    val offerState: MutableState<Any?>,
    val context: Context,
    val onDismiss: () -> Unit,
    val showDiscountBanner: Boolean,
    val products: List<ProductBillingClient>,
    val onPurchase: () -> Unit,
    val consumedCalories: Double,
    val isReadOnly: Boolean,
    val isTablet: Boolean,
    val isOffline: MutableState<Any?>,
    val expandedState: MutableState<Any?>,
    val language: String,
    val showCalendar: Boolean,
    val sheetState: TooltipState,
    val pageConfig: PlanPageConfig,
    val reminders: Boolean,
    val isVisible: Boolean,
    val isLoading: Boolean
) {

    /**
     * The page index selects the record id from records, but the record shown is looked up by that
     * id in dayState.planRecords.recordsById, so both sources must hold it. The remember calls
     * above the early returns run on every composition; everything below them runs only when the
     * record resolves.
     */
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // selectedPage is used only as the remember key, so initialPage is recomputed when the
        // selected day's page index changes. rememberPagerState only uses an initial page when it
        // first creates its state.
        val selectedPage = dayState.selectedDay?.pageIndex
        val currentDay = dayState.selectedDay
        val initialPage: Int = remember(selectedPage) {
            // With no selected day the inner pager starts at page 0.
            currentDay?.pageIndex ?: 0
        }
        // The provider is rebuilt only when dayState changes. The pager calls it when it needs its
        // page count rather than reading a fixed number.
        val pageCount: () -> Int = remember(dayState) {
            PageCountProvider(dayState, 12)
        }
        // This inner pager state goes both to the list content and to the page-change effect
        // further down.
        val innerPagerState = rememberPagerState(initialPage, pageCount = pageCount)
        val haptics: HapticFeedbackHandler = Haptics.rememberHaptics()
        val listState = rememberLazyListState()
        // Precondition: page must be below records.size, or this throws IndexOutOfBoundsException
        // before anything is drawn.
        val dailyRecordID = records[page].dailyRecord.dailyRecordID
        // Each of these three returns ends the page's composition with nothing emitted: missing
        // plan records, a missing id map, or no entry for this id.
        val planRecords = dayState.planRecords ?: return
        val recordsById = planRecords.recordsById ?: return
        val recordData = recordsById[dailyRecordID] ?: return

        val dailyRecord: DailyRecord = recordData.dailyRecord
        // These hashes serve as effect keys, so effects restart when the record's contents change
        // even though its id stays the same.
        val mealProgressHash = dailyRecord.mealProgress.hashCode()
        val exercisesHash = dailyRecord.exercises.hashCode()
        val recordHash = dailyRecord.hashCode()

        // Keying on dailyRecordID resets the flag to false whenever the page shows a different
        // record.
        val adjustBannerDismissed: MutableState<Boolean> = remember(dailyRecordID) {
            mutableStateOf(false)
        }
        // Reset per record, like the dismissal flag. It is handed to DailyRecordEffect together
        // with the banner list.
        val effectHandled: MutableState<Boolean> = remember(dailyRecordID) {
            mutableStateOf(false)
        }
        // Per-record expansion flag, shared by DailyRecordEffect and the list content.
        val bannerExpanded: MutableState<Boolean> = remember(dailyRecordID) {
            mutableStateOf(false)
        }
        // Per-record map of banner expansion, handed to the list content and from there to
        // PlanBannerItem. A new record starts with an empty map.
        val expandedBanners: SnapshotStateMap<Any?, Any?> = remember(dailyRecordID) {
            SnapshotStateMap<Any?, Any?>()
        }
        val isPreview = shouldRestore
        // Remembered without a key, so the same list survives record changes. DailyRecordEffect
        // fills it, and bannerListSize derives from it.
        val bannerList = remember {
            if (isPreview) {
                SnapshotStateList<Any?>()
            } else {
                SnapshotStateList<Any?>()
            }
        } as SnapshotStateList<Any?>
        // derivedStateOf re-reads the snapshot list, so the size updates when banners are added or
        // removed without rebuilding this object.
        val bannerListSize = remember { derivedStateOf(ListSizeCalculator(bannerList, 1)) } as State<Int>
        // isPreview is read only on the first composition, because this remember has no key. Later
        // changes to shouldRestore do not swap the list.
        val mealItems = remember {
            // Preview mode starts with sample data instead of an empty list.
            if (isPreview) {
                val previewItems = MealItems.build(user, PreviewRecords.dailyRecord())
                val items = SnapshotStateList<Any?>()
                items.addAll(previewItems)
                items
            } else {
                SnapshotStateList<Any?>()
            }
        } as SnapshotStateList<Any?>
        // In preview, the sample record's exercises are adapted into list items under that
        // record's id. Otherwise the list starts empty and ExerciseListEffect fills it.
        val exerciseItems = remember {
            if (isPreview) {
                val previewExercises: List<ExerciseItem> = Exercise.toLazyColumnAdapter(
                    PreviewRecords.dailyRecord().exercises,
                    PreviewRecords.dailyRecord().dailyRecordID
                )
                val items = SnapshotStateList<Any?>()
                items.addAll(previewExercises)
                items
            } else {
                SnapshotStateList<Any?>()
            }
        } as SnapshotStateList<Any?>
        // itemOffset is rebuilt when the loading flag flips. Between flips, derivedStateOf follows
        // bannerListSize through its snapshot reads.
        val loading = dayState.isLoading()
        val itemOffset: State<Int> = remember(loading) {
            derivedStateOf(RecordAction(dayState, bannerListSize, 21))
        }
        // Starts at -1. The meal select and meal edit actions share it with the list-move
        // handler's meal list.
        val draggedIndex = remember { mutableIntStateOf(-1) } as MutableIntState
        // Reset to false for each record. The meal actions and the meal list, progress and order
        // effects all share it.
        val mealsLoaded: MutableState<Boolean> = remember(dailyRecordID) {
            mutableStateOf(false)
        }

        // These action objects are remembered without keys, so they keep the state and list
        // references from the first composition for the life of this page. Instances of one class
        // differ only in their trailing number.
        val onMealSelect = remember { MealSelectAction(mealItems, mealsLoaded, hasSubscription, draggedIndex, 13) } as (Any?) -> Unit
        val onMealEdit = remember { MealEditAction(mealItems, hasSubscription, draggedIndex, mealsLoaded, isTrialAvailable, trialState, 4) } as (Any?) -> Unit
        val onListItemAction = remember { ListItemAction(mealItems, hasSubscription, 27) } as (Any?) -> Unit
        val onReorder = remember { ReorderAction(mealItems, hasSubscription, null) } as (Any?, Any?) -> Any?
        val onItemSelect = remember { ItemSelectAction(hasSubscription, 3) } as (Any?) -> Unit
        val onStateUpdate = remember { StateUpdateAction(hasSubscription, null) } as (Any?, Any?) -> Any?
        val onItemChange = remember { ItemStateAction(hasSubscription, 1) } as (Any?, Any?) -> Any?
        val onItemRemove = remember { ItemStateAction(hasSubscription, 2) } as (Any?, Any?) -> Any?
        val onItemReplace = remember { ItemStateAction(hasSubscription, 3) } as (Any?, Any?) -> Any?
        val onStateSet = remember { StateSetAction(hasSubscription, 27) } as (Any?) -> Unit
        val onItemCopy = remember { ItemStateAction(hasSubscription, 0) } as (Any?, Any?) -> Any?
        val onAddClick = remember { StateEventAction(hasSubscription, 6) } as () -> Unit
        // Unlike its neighbours, this action writes offerState rather than hasSubscription.
        val onMessage = remember { StateSetAction(offerState, 28) } as (Any?) -> Unit
        val onCalendarClick = remember { StateEventAction(hasSubscription, 7) } as () -> Unit
        val onProgressClick = remember { StateEventAction(hasSubscription, 8) } as () -> Unit
        val onWaterClick = remember { StateEventAction(hasSubscription, 9) } as () -> Unit
        val onNoteChange = remember { StateSetAction(hasSubscription, 29) } as (Any?) -> Unit
        val onStepsClick = remember { StateEventAction(hasSubscription, 10) } as () -> Unit
        val onActivityClick = remember { StateEventAction(hasSubscription, 11) } as () -> Unit
        val onNotesClick = remember { StateEventAction(hasSubscription, 12) } as () -> Unit
        val onSettingsClick = remember { StateEventAction(hasSubscription, 13) } as () -> Unit
        val onExercisesClick = remember { StateEventAction(hasSubscription, 14) } as () -> Unit
        val onAddExerciseClick = remember { StateEventAction(hasSubscription, 15) } as () -> Unit
        val onShoppingListClick = remember { StateEventAction(hasSubscription, 16) } as () -> Unit
        val onExerciseSelect = remember { ItemSelectAction(hasSubscription, 0) } as (Any?) -> Unit
        val onRecipesClick = remember { StateEventAction(hasSubscription, 17) } as () -> Unit
        val onScanClick = remember { StateEventAction(hasSubscription, 18) } as () -> Unit
        val onSearchClick = remember { StateEventAction(hasSubscription, 19) } as () -> Unit
        val onFastingClick = remember { StateEventAction(hasSubscription, 20) } as () -> Unit
        val onExerciseRemove = remember { ItemSelectAction(hasSubscription, 1) } as (Any?) -> Unit
        val onPageSelected = remember { ItemSelectAction(hasSubscription, 2) } as (Any?) -> Unit
        // Keyed on the record id because adjustBannerDismissed is recreated per id. Without the
        // key, the action would keep toggling the previous record's state object.
        val onAdjustBannerDismiss = remember(dailyRecordID) { StateToggleAction(1, adjustBannerDismissed, hasSubscription) } as () -> Unit
        // Also keyed on the id, so the action holds the recordData and dismissal flag of the
        // record now shown.
        val onAdjustServing: () -> Unit = remember(dailyRecordID) {
            RecordStateAction(recordData, adjustBannerDismissed, hasSubscription, 25)
        }

        // 80 dp serves both as the top content padding and as the reorder scroll threshold. The
        // bottom padding is 40 dp.
        val scrollEdge = 80f
        // The reorder state wraps the same listState the LazyColumn uses. Moves go to
        // ListMoveHandler, which gets the meal list, haptics and the itemOffset state.
        val reorderState = rememberReorderableLazyListState(
            listState,
            PaddingValues(top = scrollEdge.dp, bottom = 40f.dp),
            scrollEdge.dp,
            onMove = ListMoveHandler(mealItems, haptics, itemOffset, null)
        )
        // Only innerPagerState is a key here. The effect object is built anew on each composition,
        // but the running effect restarts only when the pager state instance changes.
        LaunchedEffect(innerPagerState, PageChangeEffect(innerPagerState, preferences, onPageSelected, null))
        val selectedRecord = currentDay?.dailyRecord
        // selectedRecord is the only key of the LaunchedEffect below. The remembered block is not
        // a key, so a rebuilt block takes effect only after the selected record changes.
        val mealListEffect: suspend CoroutineScope.() -> Unit = remember(mealsLoaded, dayState, user, callbacks) {
            MealListEffect(dayState, user, mealItems, callbacks, mealsLoaded, null)
        }
        LaunchedEffect(selectedRecord, mealListEffect)

        val mealProgressKey: Int = mealProgressHash
        val loadingKey: Boolean = dayState.isLoading()
        // Restarts when the record id, the meal progress hash or the loading flag changes. The
        // last argument is the block, not a key.
        LaunchedEffect(
            dailyRecordID,
            mealProgressKey,
            loadingKey,
            MealProgressEffect(dailyRecord, user, dayState, context, preferences, mealItems, mealsLoaded, null)
        )
        // Six keys: id, content hash, sync data, plan flag, loading flag and discount. A change in
        // any one of them relaunches DailyRecordEffect, which refills bannerList.
        val recordKeys = arrayOfNulls<Any>(6)
        recordKeys[0] = dailyRecordID
        recordKeys[1] = recordHash
        recordKeys[2] = obvaBex
        recordKeys[3] = hasPlan
        recordKeys[4] = dayState.isLoading()
        recordKeys[5] = discount
        // The spread array is the vararg key list, and block is passed by name.
        LaunchedEffect(
            *recordKeys,
            block = DailyRecordEffect(
                dailyRecord, user, dayState, context, preferences, callbacks, obvaBex, hasPlan,
                bannerList, listState, bannerExpanded, effectHandled, null
            )
        )

        val exercisesKey: Int = exercisesHash
        // The exercise effect restarts when the record id or the exercise list hash changes. A new
        // record object alone only rebuilds the block.
        val exerciseEffect: suspend CoroutineScope.() -> Unit = remember(dailyRecord) {
            ExerciseListEffect(dailyRecord, exerciseItems, null)
        }
        LaunchedEffect(dailyRecordID, exercisesKey, exerciseEffect)

        val mealOrderKey: Int = mealProgressHash
        // The meal order effect restarts on a new itemOrder, a new record id, or a change in meal
        // progress, since mealOrderKey reuses that hash.
        val mealOrderEffect: suspend CoroutineScope.() -> Unit = remember(mealsLoaded, itemOrder) {
            MealOrderEffect(mealItems, itemOrder, mealsLoaded, null)
        }
        LaunchedEffect(itemOrder, dailyRecordID, mealOrderKey, mealOrderEffect)

        // The page is one of the keys.
        val scrollSyncEffect: suspend CoroutineScope.() -> Unit = remember(page, listState, pagerState, dayState, callbacks) {
            // Only listState and pagerState restart the LaunchedEffect below. A new page value
            // rebuilds the block but does not relaunch a running effect.
            ScrollSyncEffect(listState, pagerState, dayState, bannerListSize, page, callbacks, null)
        }
        LaunchedEffect(listState, pagerState, scrollSyncEffect)

        // Reading itemOffset here subscribes this composition to it, so the scroll-position effect
        // restarts when the offset integer changes.
        val itemOffsetKey: Int = intValue(itemOffset)
        // The page is a key here too, as for the scroll-sync effect.
        val scrollPositionEffect = remember(pagerState, page, listState, itemOffset, callbacks) {
            // Gets the meal list and the itemOffset state so it can read the current values while
            // running.
            ScrollPositionEffect(pagerState, page, listState, mealItems, itemOffset, callbacks, null)
        } as suspend CoroutineScope.() -> Unit
        LaunchedEffect(listState, pagerState, itemOffsetKey, scrollPositionEffect)

        // The list reference is the remember key. The lambda reads the preferences again from
        // recordData when it runs.
        val otherCardsPreferences: List<OtherCardPreference>? = recordData.dailyRecord.otherCardsPreferences
        val cardOrder = remember(otherCardsPreferences) {
            val cardPreferences: List<OtherCardPreference>? = recordData.dailyRecord.otherCardsPreferences
            // Three cases. An empty saved list gives the default four ids. A non-empty list is
            // sorted by OtherCardPreferenceComparator, stripped of disabled cards and mapped to
            // ids. A null list gives null. For example, one enabled and one disabled preference
            // yield a one-id list, and all disabled yields an empty list rather than the default.
            val cardOrder: List<Any?>? = if (cardPreferences != null && cardPreferences.isEmpty()) {
                // Default order when no card preferences were saved.
                listOf("steps", "activity", "notes", "water")
            } else if (cardPreferences != null) {
                cardPreferences
                    .sortedWith(OtherCardPreferenceComparator())
                    .filter { it.isEnabled }
                    .map { it.id }
            } else {
                null
            }
            cardOrder
        } as List<Any?>?

        val loadingForCount = dayState.isLoading()
        // Reading itemOffset.value subscribes this composition, so the count is recomputed when
        // the offset changes.
        val offsetValue = (itemOffset.value as Number).toInt()
        val mealCount = mealItems.size
        val exerciseCount = exerciseItems.size
        // Recreated when the loading flag, offset, meal count, card order or exercise count
        // changes. Inside, derivedStateOf also follows the snapshot reads made by
        // ItemCountCalculator.
        val totalItems: State<Int> = remember(loadingForCount, offsetValue, mealCount, cardOrder, exerciseCount) {
            derivedStateOf(ItemCountCalculator(dayState, cardOrder, mealItems, exerciseItems, itemOffset, 8))
        }
        // rememberUpdatedState lets the long-running scroll-events effect read the latest count
        // without restarting. That effect restarts only when events changes.
        val latestTotalItems = rememberUpdatedState(totalItems.value)
        LaunchedEffect(events, ScrollEventsEffect(events, pagerState, page, listState, latestTotalItems, null))

        val planRecordList = planRecords.records
        // The immutable copy is rebuilt only when planRecords.records changes reference. In-place
        // edits to the same list are not copied.
        val immutableRecords: dm.c_2<Any?> = remember(planRecordList) {
            (planRecords.records as Iterable<*>).toImmutableList()
        }

        val realRegistrationDate = recordData.dailyRecord.realRegistrationDate
        // True when the registration date and the current time fall on the same day as computed by
        // DateUtils.startOfDay. Keyed only on the registration date, so the value is not
        // recomputed when the clock passes midnight.
        val isRegisteredToday: Boolean = remember(realRegistrationDate) {
            DateUtils.startOfDay(recordData.dailyRecord.realRegistrationDate) ==
                DateUtils.startOfDay(Date())
        }

        // Read on every composition and used as a remember key, so a change in what the callbacks
        // allow recomputes the flag.
        val canShowAdjustBanner = callbacks.canShowAdjustBanner()
        val recordId = recordData.dailyRecord.dailyRecordID
        val recordCalories = recordData.dailyRecord.mealProgress.consumedCalories
        val loadingForBanner = dayState.isLoading()
        val adjustDismissed = adjustBannerDismissed.value
        // All four conditions must hold: not loading, not dismissed, the record validates the
        // adjust-serving banner for this user, and the callbacks allow it. For example, once the
        // banner is dismissed the value is false whatever the record says. The dismissal value is
        // a key, so dismissing recomputes at once.
        val showAdjustBanner: Boolean = remember(recordId, recordCalories, user, loadingForBanner, adjustDismissed, canShowAdjustBanner) {
            !dayState.isLoading() && !adjustBannerDismissed.value &&
                recordData.dailyRecord.validateBannerAdjustServing(user) && canShowAdjustBanner
        }

        val languageCode = preferences.getLanguage()
        // The stored code is compared to each AppLanguage code ignoring case. If nothing matches,
        // the result is EN.
        val appLanguage: AppLanguage = remember(languageCode) {
            val matchingLanguage = AppLanguage.entries.firstOrNull {
                it.code.equals(preferences.getLanguage(), ignoreCase = true)
            }
            matchingLanguage ?: AppLanguage.EN
        }

        // The top inset comes from the bottomPadding parameter in dp. The bottom inset is fixed at
        // 65 dp.
        val contentPadding = PaddingValues(top = bottomPadding.dp, bottom = 65f.dp)
        // DailyRecordListContent receives every state, list and action built above. It shares
        // listState with the reorder state and the scroll effects.
        LazyColumn(
            state = listState, contentPadding = contentPadding,
            content = DailyRecordListContent(
                dayState, dailyRecordID, mealItems, cardOrder, recordData, bannerListSize, expandedBanners,
                onDismiss, user, preferences, showDiscountBanner, discount, products, callbacks, mealsLoaded,
                hasPlan, onPurchase, context, bannerList, appLanguage, bannerExpanded, innerPagerState,
                consumedCalories, immutableRecords, isReadOnly, isTablet, onMessage, onCalendarClick,
                onProgressClick, onWaterClick, onNoteChange, onStepsClick, onActivityClick, onNotesClick,
                onSettingsClick, onExercisesClick, onAddExerciseClick, onShoppingListClick, onExerciseSelect,
                onRecipesClick, onScanClick, onSearchClick, onFastingClick, onExerciseRemove, showAdjustBanner,
                onAdjustBannerDismiss, onAdjustServing, reorderState, onItemCopy, onAddClick, onReorder,
                onStateUpdate, onItemSelect, onListItemAction, onItemReplace, onItemRemove, onItemChange,
                onStateSet, onMealSelect, onMealEdit, isRegisteredToday, isOffline, expandedState,
                exerciseItems, language, showCalendar, sheetState, pageConfig, reminders, isVisible, isLoading
            )
        )
    }

    /**
     * Stateless helpers: a banner renderer and two casts that read untyped state values.
     */
    companion object {

        @JvmStatic
        @Composable
        fun PlanBannerItem(
            expandedBanners: SnapshotStateMap<Any?, Any?>,
            onBannerClick: () -> Unit,
            user: User,
            preferences: SharedPreferencesHelper,
            showDiscountBanner: Boolean,
            discount: TemporaryDiscount?,
            billingProducts: List<ProductBillingClient>,
            callbacks: DailyRecordPageCallbacks,
            recordData: DailyRecordPlanData,
            expandedState: MutableState<Boolean>,
            isActionVisible: Boolean,
            onActionClick: () -> Unit,
            context: Context,
            bannerList: SnapshotStateList<Any?>,
            language: AppLanguage,
            toggleState: MutableState<Boolean>,
            banner: Banner,
            isEnabled: Boolean
        ) {
            // Renders one banner according to its runtime type. ReactivePremiumBanner is tested
            // before every other type. A type outside the listed ones
            // throws NoWhenBranchMatchedException.
            var activeDiscount = discount
            // The banner id is passed to PlanBannerCard, presumably to key its entry in
            // expandedBanners.
            val bannerId = banner.id
            // The locked content builder gets the action visibility and click handler.
            if (banner is ReactivePremiumBanner) {
                PlanBannerCard(
                    bannerId, expandedBanners, onBannerClick, booleanValue(expandedState),
                    { LockedBannerContent(isActionVisible, onActionClick, 0)() }
                )
            } else {
                // The preference values read here are only remember keys. The lambda reads them
                // again, so one composition sees a single consistent snapshot.
                if (banner is PremiumBanner) {
                    val isPremium = user.isPremium
                    val discountDismissed = preferences.isDiscountDismissed()
                    val trialOffer = preferences.getTrialOffer()
                    // The state is computed once per change of its keys. remainingMillis is a
                    // snapshot taken at that moment, not a ticking value.
                    val bannerState: DiscountBannerState? = remember(isPremium, showDiscountBanner, discount, billingProducts, discountDismissed, trialOffer) {
                        val isPremiumNow = user.isPremium
                        val dismissedNow = preferences.isDiscountDismissed()
                        val currentTrialOffer = preferences.getTrialOffer()
                        // Countdown banner for a running discount or free-trial offer.
                        run bannerState@{
                            // With the discount banner turned off, no state is produced.
                            if (showDiscountBanner) {
                                // activeDiscount starts as discount on every composition and is
                                // cleared only inside this computation, when the discount was
                                // dismissed or a trial is running.
                                val trialActive = currentTrialOffer != null && currentTrialOffer.isActive()
                                if (dismissedNow || trialActive) {
                                    activeDiscount = null
                                }
                                val noType = -1
                                // The type comes from the original discount, so isSpecial still
                                // reflects it after activeDiscount is cleared. A missing discount
                                // gives -1.
                                val discountType = discount?.type ?: -1
                                val isSpecial = DiscountTypes.isSpecialDiscount(discountType)
                                // The state needs an offer (a discount or an active trial), at
                                // least one billing product, and either a non-premium user or a
                                // special discount type.
                                if ((activeDiscount != null || trialActive) && !billingProducts.isEmpty() &&
                                    (!isPremiumNow || isSpecial)
                                ) {
                                    val now = System.currentTimeMillis()
                                    // A trial uses the offer's own remaining time, or 0 if the
                                    // offer is gone. A discount uses endDate minus now, and a
                                    // missing end date yields 0. For example, an end date 90,000
                                    // ms away gives 90000.
                                    val remainingMillis: Long = if (trialActive) {
                                        currentTrialOffer?.getRemainingMillis() ?: 0L
                                    } else {
                                        val endTime = activeDiscount?.endDate?.time ?: now
                                        endTime - now
                                    }
                                    // An expired or zero remaining time produces no state.
                                    if (remainingMillis > 0L) {
                                        // The fallback percent is replaced by the product's
                                        // rounded discount when the matching product is present
                                        // and reports one.
                                        var discountPercent = "60%"
                                        val text: String? = if (trialActive) {
                                            val product = billingProducts.firstOrNull {
                                                it.storeID == "P1Y_free_trial_offer"
                                            }
                                            if (product != null) {
                                                val rounded = product.fetchDiscountRounded()
                                                if (rounded != null) {
                                                    discountPercent = rounded
                                                }
                                            }
                                            // The same string resource is formatted with the
                                            // percent here and in the plain discount branch below.
                                            context.getString(2132020737, discountPercent)
                                        } else if (!DiscountTypes.isSpecialDiscount(activeDiscount?.type ?: -1)) {
                                            // A non-special discount gets a banner only for types
                                            // 1, 3 and 9. Any other type, for example 2, returns
                                            // null from the labelled run block.
                                            if (activeDiscount?.type != 1 && activeDiscount?.type != 3 &&
                                                activeDiscount?.type != 9
                                            ) {
                                                return@bannerState null
                                            }
                                            val product = billingProducts.firstOrNull {
                                                it.storeID == "P1Y_ab_testing"
                                            }
                                            if (product != null) {
                                                val rounded = product.fetchDiscountRounded()
                                                if (rounded != null) {
                                                    discountPercent = rounded
                                                }
                                            }
                                            context.getString(2132020737, discountPercent)
                                        } else {
                                            // Special discount types take their text from
                                            // DiscountTypes instead of a product percent.
                                            DiscountTypes.specialDiscountText(activeDiscount?.type ?: noType, context)
                                        }
                                        // A null text throws NullPointerException here.
                                        val bannerText = text!!
                                        val style = if ((activeDiscount == null && !trialActive) ||
                                            billingProducts.isEmpty()
                                        ) {
                                            StaticBannerStyle
                                        } else {
                                            CountdownBannerStyle
                                        }
                                        DiscountBannerState(bannerText, remainingMillis, style)
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        }
                    }
                    // Nothing is drawn for premium users, even when a special discount produced a
                    // state.
                    if (showDiscountBanner && !user.isPremium) {
                        // A countdown-style state shows the countdown banner. A null state or any
                        // other style falls through to the static promo banner, which gets no text
                        // and zero time.
                        if (bannerState?.style is CountdownBannerStyle) {
                            // Remembered on callbacks, so the handlers follow a new callbacks
                            // instance. The numbers pick distinct instances of PlanCallbackAction.
                            val onDiscountClick: () -> Unit = remember(callbacks) {
                                PlanCallbackAction(0, callbacks)
                            }
                            CountdownDiscountBanner(bannerState, onDiscountClick)
                        } else {
                            val onPromoClick: () -> Unit = remember(callbacks) {
                                PlanCallbackAction(2, callbacks)
                            }
                            val onPromoClose: () -> Unit = remember(callbacks) {
                                PlanCallbackAction(3, callbacks)
                            }
                            PremiumPromoBanner(null, 0L, false, onPromoClick, onPromoClose)
                        }
                    }
                } else if (banner is ScanMealBanner) {
                    // Each card banner below follows the same pattern: a click handler remembered
                    // on callbacks, built from bannerList, callbacks and a number unique to that
                    // banner type, then PlanBannerCard with a content builder.
                    val expanded = booleanValue(expandedState)
                    val onClick: () -> Unit = remember(callbacks) {
                        BannerClickAction(bannerList, callbacks, 6)
                    }
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, expanded,
                        { BannerBodyContent(isEnabled, callbacks, 3)() }
                    )
                } else if (banner is ShoppingListBanner) {
                    val expanded = booleanValue(expandedState)
                    val onClick: () -> Unit = remember(callbacks) {
                        BannerClickAction(bannerList, callbacks, 7)
                    }
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, expanded,
                        { BannerSectionContent(isEnabled, callbacks, bannerList, 4)() }
                    )
                } else if (banner is PaymentFailedBanner) {
                    val onClick: () -> Unit = remember(callbacks) {
                        BannerClickAction(bannerList, callbacks, 0)
                    }
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, booleanValue(expandedState),
                        { BannerBodyContent(isEnabled, callbacks, 0)() }
                    )
                } else if (banner is ErrorBanner) {
                    val onClick: () -> Unit = remember(callbacks) {
                        BannerClickAction(bannerList, callbacks, 1)
                    }
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, booleanValue(expandedState),
                        { BannerSectionContent(banner, isEnabled, callbacks, 3)() }
                    )
                } else if (banner is PlanLazyLogFirstMealBanner) {
                    val onClick: () -> Unit = remember(callbacks) {
                        BannerClickAction(bannerList, callbacks, 2)
                    }
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, booleanValue(expandedState),
                        { BannerBodyContent(isEnabled, callbacks, 1)() }
                    )
                } else if (banner is PlanLazyMealPlanEmptyBanner) {
                    val onClick: () -> Unit = remember(callbacks) {
                        BannerClickAction(bannerList, callbacks, 3)
                    }
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, booleanValue(expandedState),
                        { BannerDetailContent(banner, language, callbacks, 15)() }
                    )
                } else if (banner is PlanLazyMealPlanEndsBanner) {
                    val onClick: () -> Unit = remember(callbacks) {
                        BannerClickAction(bannerList, callbacks, 4)
                    }
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, booleanValue(expandedState),
                        { BannerBodyContent(isEnabled, callbacks, 2)() }
                    )
                } else if (banner is PlanLazyMealPlanFirstWeekBanner) {
                    val onClick: () -> Unit = remember(callbacks) {
                        BannerClickAction(bannerList, callbacks, 5)
                    }
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, booleanValue(expandedState),
                        { BannerDetailContent(banner, callbacks, toggleState, 16)() }
                    )
                } else if (banner is ObvaBexBanner) {
                    // The sync banner is not wrapped in PlanBannerCard, so expandedBanners and
                    // expandedState play no part in it.
                    val syncBanner = banner
                    // The key joins a fixed prefix and the record id; an id of 42 gives
                    // "plan_sync_42".
                    val syncKey = "plan_sync_" + recordData.dailyRecord.dailyRecordID
                    val onSyncDismiss: () -> Unit = remember(callbacks) {
                        PlanCallbackAction(1, callbacks)
                    }
                    // Keyed on recordData as well, so apply and select always act on the record
                    // now shown.
                    val onSyncApply: () -> Unit = remember(callbacks, recordData) {
                        RecordAction(callbacks, recordData, 20)
                    }
                    val onSyncSelect: (Any?) -> Unit = remember(callbacks, recordData) {
                        ObvaBexSelectAction(callbacks, recordData, 0)
                    }
                    ObvaBexCard(
                        null, syncBanner.obvaBex, syncKey, false, onSyncDismiss, onSyncApply, onSyncSelect
                    )
                } else {
                    // Only NotificationBanner is left. Any other Banner subtype ends in the
                    // exception.
                    if (banner !is NotificationBanner) {
                        throw NoWhenBranchMatchedException()
                    }
                    val expanded = booleanValue(expandedState)
                    // This click handler is not remembered, so it is built again on every
                    // composition.
                    PlanBannerCard(
                        bannerId, expandedBanners, RecordAction(bannerList, preferences, 22), expanded,
                        { NotificationBannerContent(banner, language, isEnabled, callbacks)() }
                    )
                }
            }
        }

        /**
         * Throws ClassCastException when the value is not a Number. Fractional values are
         * truncated toward zero, so 2.7 gives 2.
         */
        @JvmStatic
        fun intValue(state: State<*>): Int {
            return (state.value as Number).toInt()
        }

        /**
         * Throws when the state holds null or anything other than a Boolean.
         */
        @JvmStatic
        fun booleanValue(state: MutableState<*>): Boolean {
            return state.value as Boolean
        }
    }
}
