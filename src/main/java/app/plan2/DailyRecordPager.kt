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
import app.ui.compose.ComposerGroups
import app.ui.compose.IntStates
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
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.common.reflect.toImmutableList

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
) : Function4<u0.z_2, Int, Composer, Int, Unit> {

    override fun invoke(pagerScope: u0.z_2, page: Int, composer: Composer, changedFlags: Int) {
        val selectedPage = dayState.selectedDay?.pageIndex
        val composerImpl = composer as Composer
        composerImpl.startReplaceGroup(1067310270)
        val selectedPageChanged = composerImpl.changed(selectedPage)
        var initialPageValue = composerImpl.rememberedValue()
        val empty = T0.l.a
        val currentDay = dayState.selectedDay
        if (selectedPageChanged || initialPageValue == empty) {
            // With no selected day, the inner pager starts at page 0.
            initialPageValue = currentDay?.pageIndex ?: 0
            composerImpl.updateRememberedValue(initialPageValue)
        }
        val initialPage = (initialPageValue as Number).toInt()
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(1067319069)
        val dayStateChanged = composerImpl.changed(dayState)
        var pageCountValue = composerImpl.rememberedValue()
        if (dayStateChanged || pageCountValue == empty) {
            // Rebuilt whenever the check on dayState is true, so the count function is always
            // built from the current dayState.
            pageCountValue = PageCountProvider(dayState, 12)
            composerImpl.updateRememberedValue(pageCountValue)
        }
        val pageCount = pageCountValue as () -> Int
        composerImpl.endReplaceGroup()
        val innerPagerState = u0.L.b(initialPage, pageCount, composerImpl, 0, 2)
        val haptics: HapticFeedbackHandler = Haptics.rememberHaptics(composerImpl)
        val listState = r0.C_2.a(0, composerImpl, 3)
        // page must be a valid index into records. The ID read here selects the entry from
        // dayState's recordsById, not from records itself.
        val dailyRecordID = records[page].dailyRecord.dailyRecordID
        // A page whose plan records, recordsById map or matching entry is missing renders nothing.
        // Every group opened so far is already closed when these returns run.
        val planRecords = dayState.planRecords ?: return
        val recordsById = planRecords.recordsById ?: return
        val recordData = recordsById[dailyRecordID] ?: return

        val dailyRecord: DailyRecord = recordData.dailyRecord
        // These hashes are taken once per call and used as effect keys below. mealProgressHash
        // serves both the meal-progress effect and the meal-order effect.
        val mealProgressHash = dailyRecord.mealProgress.hashCode()
        val exercisesHash = dailyRecord.exercises.hashCode()
        val recordHash = dailyRecord.hashCode()

        composerImpl.startReplaceGroup(1067346617)
        // Rebuilt when the check on dailyRecordID is true. So this flag starts again at false when
        // the page shows a different record, as do effectHandled, bannerExpanded, expandedBanners
        // and mealsLoaded below.
        val adjustDismissedChanged = composerImpl.changed(dailyRecordID)
        var adjustDismissedValue = composerImpl.rememberedValue()
        if (adjustDismissedChanged || adjustDismissedValue == empty) {
            adjustDismissedValue = mutableStateOf(false)
            composerImpl.updateRememberedValue(adjustDismissedValue)
        }
        val adjustBannerDismissed = adjustDismissedValue as MutableState<Boolean>
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(1067349785)
        val effectHandledChanged = composerImpl.changed(dailyRecordID)
        var effectHandledValue = composerImpl.rememberedValue()
        if (effectHandledChanged || effectHandledValue == empty) {
            effectHandledValue = mutableStateOf(false)
            composerImpl.updateRememberedValue(effectHandledValue)
        }
        val effectHandled = effectHandledValue as MutableState<Boolean>
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(1067353113)
        val bannerExpandedChanged = composerImpl.changed(dailyRecordID)
        var bannerExpandedValue = composerImpl.rememberedValue()
        if (bannerExpandedChanged || bannerExpandedValue == empty) {
            bannerExpandedValue = mutableStateOf(false)
            composerImpl.updateRememberedValue(bannerExpandedValue)
        }
        val bannerExpanded = bannerExpandedValue as MutableState<Boolean>
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(1067355880)
        val expandedBannersChanged = composerImpl.changed(dailyRecordID)
        var expandedBannersValue = composerImpl.rememberedValue()
        if (expandedBannersChanged || expandedBannersValue == empty) {
            expandedBannersValue = h1.s_2<Any?, Any?>()
            composerImpl.updateRememberedValue(expandedBannersValue)
        }
        val expandedBanners = expandedBannersValue as h1.s_2<Any?, Any?>
        // bannerList, its size state, mealItems and exerciseItems are created only when nothing is
        // stored, with no key. Unlike the per-record state above, they survive a change of
        // dailyRecordID, and the same instances are handed to the effects below.
        var bannerListValue = ComposerGroups.restartGroup(composerImpl, false, 1067365605)
        val isPreview = shouldRestore
        if (bannerListValue == empty) {
            if (isPreview) {
                bannerListValue = SnapshotStateList<Any?>()
            } else {
                bannerListValue = SnapshotStateList<Any?>()
            }
            composerImpl.updateRememberedValue(bannerListValue)
        }
        val bannerList = bannerListValue as SnapshotStateList<Any?>
        var bannerListSizeValue = ComposerGroups.restartGroup(composerImpl, false, 1067372721)
        if (bannerListSizeValue == empty) {
            bannerListSizeValue = derivedStateOf(ListSizeCalculator(bannerList, 1))
            composerImpl.updateRememberedValue(bannerListSizeValue)
        }
        val bannerListSize = bannerListSizeValue as State<Int>
        var mealItemsValue = ComposerGroups.restartGroup(composerImpl, false, 1067377540)
        if (mealItemsValue == empty) {
            // Preview mode starts with sample data instead of an empty list.
            if (isPreview) {
                val previewItems = MealItems.build(user, PreviewRecords.dailyRecord())
                val items = SnapshotStateList<Any?>()
                items.addAll(previewItems)
                mealItemsValue = items
            } else {
                mealItemsValue = SnapshotStateList<Any?>()
            }
            composerImpl.updateRememberedValue(mealItemsValue)
        }
        val mealItems = mealItemsValue as SnapshotStateList<Any?>
        var exerciseItemsValue = ComposerGroups.restartGroup(composerImpl, false, 1067395818)
        if (exerciseItemsValue == empty) {
            if (isPreview) {
                // Preview exercises come from the same sample record as the preview meal items,
                // under that record's ID.
                val previewExercises: List<ExerciseItem> = Exercise.toLazyColumnAdapter(
                    PreviewRecords.dailyRecord().exercises,
                    PreviewRecords.dailyRecord().dailyRecordID
                )
                val items = SnapshotStateList<Any?>()
                items.addAll(previewExercises)
                exerciseItemsValue = items
            } else {
                exerciseItemsValue = SnapshotStateList<Any?>()
            }
            composerImpl.updateRememberedValue(exerciseItemsValue)
        }
        val exerciseItems = exerciseItemsValue as SnapshotStateList<Any?>
        composerImpl.endReplaceGroup()
        val loading = dayState.isLoading()
        composerImpl.startReplaceGroup(1067421555)
        val loadingChanged = composerImpl.changed(loading)
        var itemOffsetValue = composerImpl.rememberedValue()
        if (loadingChanged || itemOffsetValue == empty) {
            // Rebuilt when the loading flag's check is true. It is built from dayState and
            // bannerListSize.
            itemOffsetValue = derivedStateOf(RecordAction(dayState, bannerListSize, 21))
            composerImpl.updateRememberedValue(itemOffsetValue)
        }
        val itemOffset = itemOffsetValue as State<Int>
        val draggedIndexValue = ComposerGroups.restartGroup(composerImpl, false, 1067430184)
        // Starts at -1, which is outside any valid list index.
        val draggedIndex = (if (draggedIndexValue == empty) IntStates.rememberIntState(-1, composerImpl) else draggedIndexValue) as MutableIntState
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(1067432409)
        val mealsLoadedChanged = composerImpl.changed(dailyRecordID)
        var mealsLoadedValue = composerImpl.rememberedValue()
        if (mealsLoadedChanged || mealsLoadedValue == empty) {
            mealsLoadedValue = mutableStateOf(false)
            composerImpl.updateRememberedValue(mealsLoadedValue)
        }
        val mealsLoaded = mealsLoadedValue as MutableState<Boolean>

        // These handlers are built once, with no key, and keep the same captured objects for as
        // long as their group exists. Changing state reaches them only through the state holders
        // passed in, such as hasSubscription, offerState, mealsLoaded and draggedIndex.
        var slot = ComposerGroups.restartGroup(composerImpl, false, 1067439152)
        if (slot == empty) {
            slot = MealSelectAction(mealItems, mealsLoaded, hasSubscription, draggedIndex, 13)
            composerImpl.updateRememberedValue(slot)
        }
        val onMealSelect = slot as (Any?) -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067463212)
        if (slot == empty) {
            slot = MealEditAction(mealItems, hasSubscription, draggedIndex, mealsLoaded, isTrialAvailable, trialState, 4)
            composerImpl.updateRememberedValue(slot)
        }
        val onMealEdit = slot as (Any?) -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067588642)
        if (slot == empty) {
            slot = ListItemAction(mealItems, hasSubscription, 27)
            composerImpl.updateRememberedValue(slot)
        }
        val onListItemAction = slot as (Any?) -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067602848)
        if (slot == empty) {
            slot = ReorderAction(mealItems, hasSubscription, null)
            composerImpl.updateRememberedValue(slot)
        }
        val onReorder = slot as (Any?, Any?) -> Any?
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067616691)
        if (slot == empty) {
            slot = ItemSelectAction(hasSubscription, 3)
            composerImpl.updateRememberedValue(slot)
        }
        val onItemSelect = slot as (Any?) -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067622266)
        if (slot == empty) {
            slot = StateUpdateAction(hasSubscription, null)
            composerImpl.updateRememberedValue(slot)
        }
        val onStateUpdate = slot as (Any?, Any?) -> Any?
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067628072)
        if (slot == empty) {
            slot = ItemStateAction(hasSubscription, 1)
            composerImpl.updateRememberedValue(slot)
        }
        val onItemChange = slot as (Any?, Any?) -> Any?
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067634345)
        if (slot == empty) {
            slot = ItemStateAction(hasSubscription, 2)
            composerImpl.updateRememberedValue(slot)
        }
        val onItemRemove = slot as (Any?, Any?) -> Any?
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067640550)
        if (slot == empty) {
            slot = ItemStateAction(hasSubscription, 3)
            composerImpl.updateRememberedValue(slot)
        }
        val onItemReplace = slot as (Any?, Any?) -> Any?
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067646326)
        if (slot == empty) {
            slot = StateSetAction(hasSubscription, 27)
            composerImpl.updateRememberedValue(slot)
        }
        val onStateSet = slot as (Any?) -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067654248)
        if (slot == empty) {
            slot = ItemStateAction(hasSubscription, 0)
            composerImpl.updateRememberedValue(slot)
        }
        val onItemCopy = slot as (Any?, Any?) -> Any?
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067660206)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 6)
            composerImpl.updateRememberedValue(slot)
        }
        val onAddClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067665474)
        if (slot == empty) {
            slot = StateSetAction(offerState, 28)
            composerImpl.updateRememberedValue(slot)
        }
        val onMessage = slot as (Any?) -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067670983)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 7)
            composerImpl.updateRememberedValue(slot)
        }
        val onCalendarClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067675754)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 8)
            composerImpl.updateRememberedValue(slot)
        }
        val onProgressClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067680651)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 9)
            composerImpl.updateRememberedValue(slot)
        }
        val onWaterClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067685422)
        if (slot == empty) {
            slot = StateSetAction(hasSubscription, 29)
            composerImpl.updateRememberedValue(slot)
        }
        val onNoteChange = slot as (Any?) -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067690113)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 10)
            composerImpl.updateRememberedValue(slot)
        }
        val onStepsClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067694434)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 11)
            composerImpl.updateRememberedValue(slot)
        }
        val onActivityClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067698786)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 12)
            composerImpl.updateRememberedValue(slot)
        }
        val onNotesClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067703303)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 13)
            composerImpl.updateRememberedValue(slot)
        }
        val onSettingsClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067708074)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 14)
            composerImpl.updateRememberedValue(slot)
        }
        val onExercisesClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067712707)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 15)
            composerImpl.updateRememberedValue(slot)
        }
        val onAddExerciseClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067717090)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 16)
            composerImpl.updateRememberedValue(slot)
        }
        val onShoppingListClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067721947)
        if (slot == empty) {
            slot = ItemSelectAction(hasSubscription, 0)
            composerImpl.updateRememberedValue(slot)
        }
        val onExerciseSelect = slot as (Any?) -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067727437)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 17)
            composerImpl.updateRememberedValue(slot)
        }
        val onRecipesClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067732295)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 18)
            composerImpl.updateRememberedValue(slot)
        }
        val onScanClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067736934)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 19)
            composerImpl.updateRememberedValue(slot)
        }
        val onSearchClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067741674)
        if (slot == empty) {
            slot = StateEventAction(hasSubscription, 20)
            composerImpl.updateRememberedValue(slot)
        }
        val onFastingClick = slot as () -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067746578)
        if (slot == empty) {
            slot = ItemSelectAction(hasSubscription, 1)
            composerImpl.updateRememberedValue(slot)
        }
        val onExerciseRemove = slot as (Any?) -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067752029)
        if (slot == empty) {
            slot = ItemSelectAction(hasSubscription, 2)
            composerImpl.updateRememberedValue(slot)
        }
        val onPageSelected = slot as (Any?) -> Unit
        slot = ComposerGroups.restartGroup(composerImpl, false, 1067757806)
        if (slot == empty) {
            slot = StateToggleAction(1, adjustBannerDismissed, hasSubscription)
            composerImpl.updateRememberedValue(slot)
        }
        val onAdjustBannerDismiss = slot as () -> Unit
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(1067765153)
        val adjustServingChanged = composerImpl.changed(dailyRecordID)
        var adjustServingValue = composerImpl.rememberedValue()
        if (adjustServingChanged || adjustServingValue == empty) {
            // Rebuilt only when the check on dailyRecordID is true. A new recordData with the same
            // ID keeps the handler built with the earlier one.
            adjustServingValue = RecordStateAction(recordData, adjustBannerDismissed, hasSubscription, 25)
            composerImpl.updateRememberedValue(adjustServingValue)
        }
        val onAdjustServing = adjustServingValue as () -> Unit
        composerImpl.endReplaceGroup()

        // 80f is passed twice: once inside the padding built for the reorder state and once as its
        // own argument. Change both together.
        val scrollEdge = 80f
        val reorderState = U9.b_2.K(
            listState,
            p0.d_2.g(0.0f, scrollEdge, 0.0f, 40f, 5),
            scrollEdge,
            ListMoveHandler(mealItems, haptics, itemOffset, null),
            composerImpl,
            33200,
            8
        )
        T0.t_2.g(PageChangeEffect(innerPagerState, preferences, onPageSelected, null), composerImpl, innerPagerState)
        val selectedRecord = currentDay?.dailyRecord
        composerImpl.startReplaceGroup(1067811384)
        val mealListKeysChanged = composerImpl.changed(mealsLoaded) or composerImpl.changed(dayState) or composerImpl.changed(user)
        val mealListChanged = mealListKeysChanged or composerImpl.changed(callbacks)
        var mealListEffectValue = composerImpl.rememberedValue()
        if (mealListChanged || mealListEffectValue == empty) {
            mealListEffectValue = MealListEffect(dayState, user, mealItems, callbacks, mealsLoaded, null)
            composerImpl.updateRememberedValue(mealListEffectValue)
        }
        val mealListEffect = mealListEffectValue as (Any?, Any?) -> Any?
        composerImpl.endReplaceGroup()
        T0.t_2.g(mealListEffect, composerImpl, selectedRecord)

        val mealProgressKey: Int = mealProgressHash
        val loadingKey: Boolean = dayState.isLoading()
        T0.t_2.i(
            dailyRecordID,
            mealProgressKey,
            loadingKey,
            MealProgressEffect(dailyRecord, user, dayState, context, preferences, mealItems, mealsLoaded, null),
            composerImpl
        )
        // DailyRecordEffect is tied to these six values. The record's hash is listed next to its
        // ID, so a new hash alone changes the array even when the ID stays the same.
        val recordKeys = arrayOfNulls<Any>(6)
        recordKeys[0] = dailyRecordID
        recordKeys[1] = recordHash
        recordKeys[2] = obvaBex
        recordKeys[3] = hasPlan
        recordKeys[4] = dayState.isLoading()
        recordKeys[5] = discount
        T0.t_2.j(
            recordKeys,
            DailyRecordEffect(
                dailyRecord, user, dayState, context, preferences, callbacks, obvaBex, hasPlan,
                bannerList, listState, bannerExpanded, effectHandled, null
            ),
            composerImpl
        )

        val exercisesKey: Int = exercisesHash
        composerImpl.startReplaceGroup(1068250003)
        val recordChanged = composerImpl.changed(dailyRecord)
        var exerciseEffectValue = composerImpl.rememberedValue()
        if (recordChanged || exerciseEffectValue == empty) {
            exerciseEffectValue = ExerciseListEffect(dailyRecord, exerciseItems, null)
            composerImpl.updateRememberedValue(exerciseEffectValue)
        }
        val exerciseEffect = exerciseEffectValue as (Any?, Any?) -> Any?
        composerImpl.endReplaceGroup()
        T0.t_2.h(dailyRecordID, exercisesKey, exerciseEffect, composerImpl)

        // The same hash as the meal-progress key, so a change in meal progress also reaches the
        // meal-order effect.
        val mealOrderKey: Int = mealProgressHash
        composerImpl.startReplaceGroup(1068284674)
        val mealsLoadedKeyChanged = composerImpl.changed(mealsLoaded)
        val mealOrderChanged = mealsLoadedKeyChanged or composerImpl.changed(itemOrder)
        var mealOrderEffectValue = composerImpl.rememberedValue()
        if (mealOrderChanged || mealOrderEffectValue == empty) {
            mealOrderEffectValue = MealOrderEffect(mealItems, itemOrder, mealsLoaded, null)
            composerImpl.updateRememberedValue(mealOrderEffectValue)
        }
        val mealOrderEffect = mealOrderEffectValue as (Any?, Any?) -> Any?
        composerImpl.endReplaceGroup()
        T0.t_2.i(itemOrder, dailyRecordID, mealOrderKey, mealOrderEffect, composerImpl)

        composerImpl.startReplaceGroup(1068343388)
        val listStateChanged = composerImpl.changed(listState)
        val scrollKeysChanged = listStateChanged or composerImpl.changed(pagerState) or composerImpl.changed(dayState)
        // Page argument bits of the changed flags.
        val pageBits = (changedFlags and 0x70) xor 0x30
        // Worked values: changedFlags 0x20 gives pageBits 0x10 (16), so e(page) is skipped, but
        // (0x20 and 0x30) == 32 marks the page as changed. 0x10 gives pageBits 0x20 (32), which is
        // not above 32, and 0x10 is not 32, so the page counts as unchanged. 0x40 or 0x50 give
        // 0x70 or 0x60, both above 32, so e(page) decides.
        val pageKeyChanged = (pageBits > 32 && composerImpl.changed(page)) || (changedFlags and 0x30) == 32
        val scrollSyncChanged = pageKeyChanged or scrollKeysChanged or composerImpl.changed(callbacks)
        var scrollSyncValue = composerImpl.rememberedValue()
        if (scrollSyncChanged || scrollSyncValue == empty) {
            scrollSyncValue = ScrollSyncEffect(listState, pagerState, dayState, bannerListSize, page, callbacks, null)
            composerImpl.updateRememberedValue(scrollSyncValue)
        }
        val scrollSyncEffect = scrollSyncValue as (Any?, Any?) -> Any?
        composerImpl.endReplaceGroup()
        T0.t_2.h(listState, pagerState, scrollSyncEffect, composerImpl)

        val itemOffsetKey: Int = intValue(itemOffset)
        composerImpl.startReplaceGroup(1068417335)
        // This repeats the page-bit test from pageKeyChanged and calls e(page) a second time. If
        // the flag handling changes, change both places together.
        val scrollPositionChanged = composerImpl.changed(pagerState) or
            ((pageBits > 32 && composerImpl.changed(page)) || (changedFlags and 0x30) == 32) or
            composerImpl.changed(listState) or
            composerImpl.changed(itemOffset) or
            composerImpl.changed(callbacks)
        var scrollPositionValue = composerImpl.rememberedValue()
        if (scrollPositionChanged || scrollPositionValue == empty) {
            val scrollPositionEffect = ScrollPositionEffect(pagerState, page, listState, mealItems, itemOffset, callbacks, null)
            composerImpl.updateRememberedValue(scrollPositionEffect)
            scrollPositionValue = scrollPositionEffect
        }
        val scrollPositionEffect = scrollPositionValue as (Any?, Any?) -> Any?
        composerImpl.endReplaceGroup()
        T0.t_2.i(listState, pagerState, itemOffsetKey, scrollPositionEffect, composerImpl)

        val otherCardsPreferences: List<OtherCardPreference>? = recordData.dailyRecord.otherCardsPreferences
        composerImpl.startReplaceGroup(1068484811)
        val cardPreferencesChanged = composerImpl.changed(otherCardsPreferences)
        var cardOrderValue = composerImpl.rememberedValue()
        if (cardPreferencesChanged || cardOrderValue == empty) {
            val cardPreferences: List<OtherCardPreference>? = recordData.dailyRecord.otherCardsPreferences
            // An empty saved list falls back to the four default IDs. A null list gives null. A
            // non-empty list with every card disabled gives an empty list, not the default.
            val cardOrder: List<Any?>? = if (cardPreferences != null && cardPreferences.isEmpty()) {
                // Default order when no card preferences were saved.
                listOf("steps", "activity", "notes", "water")
            } else if (cardPreferences != null) {
                // Sorting happens before filtering, so the enabled cards keep the comparator's
                // order. Example: three entries with one disabled give two IDs in sorted order.
                cardPreferences
                    .sortedWith(OtherCardPreferenceComparator())
                    .filter { it.isEnabled }
                    .map { it.id }
            } else {
                null
            }
            composerImpl.updateRememberedValue(cardOrder)
            cardOrderValue = cardOrder
        }
        val cardOrder = cardOrderValue as List<Any?>?
        composerImpl.endReplaceGroup()

        val loadingForCount = dayState.isLoading()
        // The offset, meal count and exercise count are read here so that a change in any of them,
        // or in loading or cardOrder, rebuilds the total.
        val offsetValue = (itemOffset.value as Number).toInt()
        val mealCount = mealItems.size
        val exerciseCount = exerciseItems.size
        composerImpl.startReplaceGroup(1068501229)
        val itemCountChanged = composerImpl.changed(loadingForCount) or composerImpl.changed(offsetValue) or
            composerImpl.changed(mealCount) or composerImpl.changed(cardOrder) or composerImpl.changed(exerciseCount)
        var totalItemsValue = composerImpl.rememberedValue()
        if (itemCountChanged || totalItemsValue == empty) {
            totalItemsValue = derivedStateOf(ItemCountCalculator(dayState, cardOrder, mealItems, exerciseItems, itemOffset, 8))
            composerImpl.updateRememberedValue(totalItemsValue)
        }
        val totalItems = totalItemsValue as State<Int>
        composerImpl.endReplaceGroup()
        val latestTotalItems = T0.t_2.I(totalItems.value, composerImpl)
        T0.t_2.g(ScrollEventsEffect(events, pagerState, page, listState, latestTotalItems, null), composerImpl, events)

        val planRecordList = planRecords.records
        composerImpl.startReplaceGroup(1068559751)
        val planRecordListChanged = composerImpl.changed(planRecordList)
        var immutableRecordsValue = composerImpl.rememberedValue()
        if (planRecordListChanged || immutableRecordsValue == empty) {
            // Rebuilt only when the check on planRecords.records is true.
            immutableRecordsValue = (planRecords.records as Iterable<*>).toImmutableList()
            composerImpl.updateRememberedValue(immutableRecordsValue)
        }
        val immutableRecords = immutableRecordsValue as dm.c_2<Any?>
        composerImpl.endReplaceGroup()

        val realRegistrationDate = recordData.dailyRecord.realRegistrationDate
        composerImpl.startReplaceGroup(1068565081)
        val registrationDateChanged = composerImpl.changed(realRegistrationDate)
        var registeredTodayValue = composerImpl.rememberedValue()
        if (registrationDateChanged || registeredTodayValue == empty) {
            // Recomputed only when the check on realRegistrationDate is true or nothing is stored.
            // The current Date() is therefore read only then, not on every call.
            registeredTodayValue = DateUtils.startOfDay(recordData.dailyRecord.realRegistrationDate) ==
                DateUtils.startOfDay(Date())
            composerImpl.updateRememberedValue(registeredTodayValue)
        }
        val isRegisteredToday = registeredTodayValue as Boolean
        composerImpl.endReplaceGroup()

        val canShowAdjustBanner = callbacks.canShowAdjustBanner()
        val recordId = recordData.dailyRecord.dailyRecordID
        val recordCalories = recordData.dailyRecord.mealProgress.consumedCalories
        val loadingForBanner = dayState.isLoading()
        val adjustDismissed = adjustBannerDismissed.value
        composerImpl.startReplaceGroup(1068575066)
        val adjustBannerChanged = composerImpl.changed(recordId) or composerImpl.c(recordCalories) or composerImpl.changed(user) or
            composerImpl.changed(loadingForBanner) or composerImpl.changed(adjustDismissed) or composerImpl.changed(canShowAdjustBanner)
        var showAdjustBannerValue = composerImpl.rememberedValue()
        if (adjustBannerChanged || showAdjustBannerValue == empty) {
            // All four conditions must hold: not loading, not dismissed for this record,
            // validateBannerAdjustServing(user) true, and canShowAdjustBanner. The checks above
            // cover the same inputs, with consumed calories standing in for the record's contents.
            showAdjustBannerValue = !dayState.isLoading() && !adjustBannerDismissed.value &&
                recordData.dailyRecord.validateBannerAdjustServing(user) && canShowAdjustBanner
            composerImpl.updateRememberedValue(showAdjustBannerValue)
        }
        val showAdjustBanner = showAdjustBannerValue as Boolean
        composerImpl.endReplaceGroup()

        val languageCode = preferences.getLanguage()
        composerImpl.startReplaceGroup(1068593766)
        val languageChanged = composerImpl.changed(languageCode)
        var appLanguageValue = composerImpl.rememberedValue()
        if (languageChanged || appLanguageValue == empty) {
            // The match ignores case, so "ES" and "es" pick the same entry. A code with no
            // matching entry falls back to AppLanguage.EN.
            val matchingLanguage = AppLanguage.entries.firstOrNull {
                it.code.equals(preferences.getLanguage(), ignoreCase = true)
            }
            appLanguageValue = matchingLanguage ?: AppLanguage.EN
            composerImpl.updateRememberedValue(appLanguageValue)
        }
        val appLanguage = appLanguageValue as AppLanguage
        composerImpl.endReplaceGroup()

        val contentPadding = p0.d_2.g(0.0f, bottomPadding, 0.0f, 65f, 5)
        V7.b_2.S(
            null, listState, contentPadding, false, null, null, null, false, null,
            DailyRecordListContent(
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
            ),
            composerImpl,
            0,
            505
        )
    }

    companion object {

        @JvmStatic
        fun PlanBannerItem(
            expandedBanners: h1.s_2<Any?, Any?>,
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
            isEnabled: Boolean,
            composer: Composer
        ) {
            // Renders one banner according to its runtime type. ReactivePremiumBanner is tested
            // before every other type. Each branch opens its own group and closes it before the
            // outer group closes at the end. A type outside the listed ones closes its group and
            // throws NoWhenBranchMatchedException.
            var activeDiscount = discount
            val composerImpl = composer as Composer
            composerImpl.startReplaceGroup(-923050003)
            val bannerId = banner.id
            if (banner is ReactivePremiumBanner) {
                composerImpl.startReplaceGroup(-321540004)
                PlanBannerCard(
                    bannerId, expandedBanners, onBannerClick, booleanValue(expandedState),
                    b1.e_2.e(-1220931834, LockedBannerContent(isActionVisible, onActionClick, 0), composerImpl),
                    composerImpl, 24576
                )
                composerImpl.endReplaceGroup()
            } else {
                val empty = T0.l.a
                if (banner is PremiumBanner) {
                    composerImpl.startReplaceGroup(-320740700)
                    val isPremium = user.isPremium
                    val discountDismissed = preferences.isDiscountDismissed()
                    val trialOffer = preferences.getTrialOffer()
                    composerImpl.startReplaceGroup(266748733)
                    val discountKeysChanged = composerImpl.changed(isPremium) or composerImpl.changed(showDiscountBanner) or
                        composerImpl.changed(discount) or composerImpl.changed(billingProducts) or
                        composerImpl.changed(discountDismissed) or composerImpl.changed(trialOffer)
                    var bannerStateValue = composerImpl.rememberedValue()
                    // Rebuilt when any check on premium status, showDiscountBanner, discount,
                    // products, dismissal or trial offer is true. The values are read again inside
                    // the block so it uses the current ones.
                    if (discountKeysChanged || bannerStateValue == empty) {
                        val isPremiumNow = user.isPremium
                        val dismissedNow = preferences.isDiscountDismissed()
                        val currentTrialOffer = preferences.getTrialOffer()
                        // Countdown banner for a running discount or free-trial offer.
                        bannerStateValue = run bannerState@{
                            // Every path that doesn't reach a DiscountBannerState yields null.
                            // That null is stored like any other value, so no banner state
                            // persists until one of the checks above is true again.
                            if (showDiscountBanner) {
                                val trialActive = currentTrialOffer != null && currentTrialOffer.isActive()
                                // An active trial overrides the plain discount. Once
                                // activeDiscount is cleared, the trial's text and remaining time
                                // are the only source below. Dismissal clears it the same way.
                                if (dismissedNow || trialActive) {
                                    activeDiscount = null
                                }
                                val noType = -1
                                val discountType = discount?.type ?: -1
                                val isSpecial = DiscountTypes.isSpecialDiscount(discountType)
                                // A premium user only gets a state when the discount type is
                                // special. isSpecial is read from the passed discount, so it still
                                // holds after activeDiscount was cleared for dismissal or an
                                // active trial. With no billing products there is never a state.
                                if ((activeDiscount != null || trialActive) && !billingProducts.isEmpty() &&
                                    (!isPremiumNow || isSpecial)
                                ) {
                                    val now = System.currentTimeMillis()
                                    val remainingMillis: Long = if (trialActive) {
                                        currentTrialOffer?.getRemainingMillis() ?: 0L
                                    } else {
                                        val endTime = activeDiscount?.endDate?.time ?: now
                                        endTime - now
                                    }
                                    // Example: a discount ending 90 000 ms after now gives 90 000
                                    // and a banner state. An end date already past gives a
                                    // negative value and no state. A discount with no endDate
                                    // falls back to now, gives 0 and no state.
                                    if (remainingMillis > 0L) {
                                        // "60%" is shown when no product has the expected storeID
                                        // or fetchDiscountRounded returns null.
                                        var discountPercent = "60%"
                                        val text: String? = if (trialActive) {
                                            // Trial offers look up "P1Y_free_trial_offer". Plain
                                            // discounts look up "P1Y_ab_testing". Both feed the
                                            // same string resource as its percent argument.
                                            val product = billingProducts.firstOrNull {
                                                it.storeID == "P1Y_free_trial_offer"
                                            }
                                            if (product != null) {
                                                val rounded = product.fetchDiscountRounded()
                                                if (rounded != null) {
                                                    discountPercent = rounded
                                                }
                                            }
                                            context.getString(2132020737, discountPercent)
                                        } else if (!DiscountTypes.isSpecialDiscount(activeDiscount?.type ?: -1)) {
                                            // A non-special discount builds a state only for types
                                            // 1, 3 and 9. Any other type leaves the block with
                                            // null, so no countdown is built.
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
                                            // Special discount types take their whole text from
                                            // DiscountTypes.specialDiscountText, with no percent
                                            // lookup.
                                            DiscountTypes.specialDiscountText(activeDiscount?.type ?: noType, context)
                                        }
                                        val bannerText = text!!
                                        // The check before this already requires activeDiscount or
                                        // trialActive to be set and billingProducts to be
                                        // non-empty. So every state built here gets
                                        // CountdownBannerStyle.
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
                        composerImpl.updateRememberedValue(bannerStateValue)
                    }
                    val bannerState = bannerStateValue as DiscountBannerState?
                    composerImpl.endReplaceGroup()
                    // Premium users see neither banner here, even when a state was built for a
                    // special discount. A null state falls through to PremiumPromoBanner.
                    if (showDiscountBanner && !user.isPremium) {
                        if (bannerState?.style is CountdownBannerStyle) {
                            composerImpl.startReplaceGroup(-319653716)
                            composerImpl.startReplaceGroup(266788189)
                            val callbacksChanged = composerImpl.changed(callbacks)
                            var clickValue = composerImpl.rememberedValue()
                            if (callbacksChanged || clickValue == empty) {
                                clickValue = PlanCallbackAction(0, callbacks)
                                composerImpl.updateRememberedValue(clickValue)
                            }
                            val onDiscountClick = clickValue as () -> Unit
                            composerImpl.endReplaceGroup()
                            CountdownDiscountBanner(bannerState, onDiscountClick, composerImpl, 0)
                            composerImpl.endReplaceGroup()
                        } else {
                            composerImpl.startReplaceGroup(-319370593)
                            composerImpl.startReplaceGroup(266795841)
                            val callbacksChanged = composerImpl.changed(callbacks)
                            var clickValue = composerImpl.rememberedValue()
                            if (callbacksChanged || clickValue == empty) {
                                clickValue = PlanCallbackAction(2, callbacks)
                                composerImpl.updateRememberedValue(clickValue)
                            }
                            val onPromoClick = clickValue as () -> Unit
                            composerImpl.endReplaceGroup()
                            composerImpl.startReplaceGroup(266801476)
                            val callbacksChangedAgain = composerImpl.changed(callbacks)
                            var closeValue = composerImpl.rememberedValue()
                            if (callbacksChangedAgain || closeValue == empty) {
                                closeValue = PlanCallbackAction(3, callbacks)
                                composerImpl.updateRememberedValue(closeValue)
                            }
                            val onPromoClose = closeValue as () -> Unit
                            composerImpl.endReplaceGroup()
                            // The promo banner is passed null and 0L rather than bannerState's
                            // text and remaining time.
                            PremiumPromoBanner(null, 0L, false, onPromoClick, onPromoClose, composerImpl, 0)
                            composerImpl.endReplaceGroup()
                        }
                    }
                    composerImpl.endReplaceGroup()
                } else if (banner is ScanMealBanner) {
                    composerImpl.startReplaceGroup(-318769069)
                    val expanded = booleanValue(expandedState)
                    composerImpl.startReplaceGroup(266819996)
                    val callbacksChanged = composerImpl.changed(callbacks)
                    var clickValue = composerImpl.rememberedValue()
                    if (callbacksChanged || clickValue == empty) {
                        clickValue = BannerClickAction(bannerList, callbacks, 6)
                        composerImpl.updateRememberedValue(clickValue)
                    }
                    val onClick = clickValue as () -> Unit
                    composerImpl.endReplaceGroup()
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, expanded,
                        b1.e_2.e(850558020, BannerBodyContent(isEnabled, callbacks, 3), composerImpl),
                        composerImpl, 24576
                    )
                    composerImpl.endReplaceGroup()
                } else if (banner is ShoppingListBanner) {
                    composerImpl.startReplaceGroup(-317703382)
                    val expanded = booleanValue(expandedState)
                    composerImpl.startReplaceGroup(266854194)
                    val callbacksChanged = composerImpl.changed(callbacks)
                    var clickValue = composerImpl.rememberedValue()
                    if (callbacksChanged || clickValue == empty) {
                        clickValue = BannerClickAction(bannerList, callbacks, 7)
                        composerImpl.updateRememberedValue(clickValue)
                    }
                    val onClick = clickValue as () -> Unit
                    composerImpl.endReplaceGroup()
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, expanded,
                        b1.e_2.e(1886302947, BannerSectionContent(isEnabled, callbacks, bannerList, 4), composerImpl),
                        composerImpl, 24576
                    )
                    composerImpl.endReplaceGroup()
                } else if (banner is PaymentFailedBanner) {
                    composerImpl.startReplaceGroup(-316480029)
                    composerImpl.startReplaceGroup(266891764)
                    val callbacksChanged = composerImpl.changed(callbacks)
                    var clickValue = composerImpl.rememberedValue()
                    if (callbacksChanged || clickValue == empty) {
                        clickValue = BannerClickAction(bannerList, callbacks, 0)
                        composerImpl.updateRememberedValue(clickValue)
                    }
                    val onClick = clickValue as () -> Unit
                    composerImpl.endReplaceGroup()
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, booleanValue(expandedState),
                        b1.e_2.e(-1372919422, BannerBodyContent(isEnabled, callbacks, 0), composerImpl),
                        composerImpl, 24576
                    )
                    composerImpl.endReplaceGroup()
                } else if (banner is ErrorBanner) {
                    composerImpl.startReplaceGroup(-315433903)
                    composerImpl.startReplaceGroup(266925458)
                    val callbacksChanged = composerImpl.changed(callbacks)
                    var clickValue = composerImpl.rememberedValue()
                    if (callbacksChanged || clickValue == empty) {
                        clickValue = BannerClickAction(bannerList, callbacks, 1)
                        composerImpl.updateRememberedValue(clickValue)
                    }
                    val onClick = clickValue as () -> Unit
                    composerImpl.endReplaceGroup()
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, booleanValue(expandedState),
                        b1.e_2.e(-337174495, BannerSectionContent(banner, isEnabled, callbacks, 3), composerImpl),
                        composerImpl, 24576
                    )
                    composerImpl.endReplaceGroup()
                } else if (banner is PlanLazyLogFirstMealBanner) {
                    composerImpl.startReplaceGroup(-314345834)
                    composerImpl.startReplaceGroup(266960618)
                    val callbacksChanged = composerImpl.changed(callbacks)
                    var clickValue = composerImpl.rememberedValue()
                    if (callbacksChanged || clickValue == empty) {
                        clickValue = BannerClickAction(bannerList, callbacks, 2)
                        composerImpl.updateRememberedValue(clickValue)
                    }
                    val onClick = clickValue as () -> Unit
                    composerImpl.endReplaceGroup()
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, booleanValue(expandedState),
                        b1.e_2.e(698570432, BannerBodyContent(isEnabled, callbacks, 1), composerImpl),
                        composerImpl, 24576
                    )
                    composerImpl.endReplaceGroup()
                } else if (banner is PlanLazyMealPlanEmptyBanner) {
                    composerImpl.startReplaceGroup(-313314464)
                    composerImpl.startReplaceGroup(266993818)
                    val callbacksChanged = composerImpl.changed(callbacks)
                    var clickValue = composerImpl.rememberedValue()
                    if (callbacksChanged || clickValue == empty) {
                        clickValue = BannerClickAction(bannerList, callbacks, 3)
                        composerImpl.updateRememberedValue(clickValue)
                    }
                    val onClick = clickValue as () -> Unit
                    composerImpl.endReplaceGroup()
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, booleanValue(expandedState),
                        b1.e_2.e(1734315359, BannerDetailContent(banner, language, callbacks, 15), composerImpl),
                        composerImpl, 24576
                    )
                    composerImpl.endReplaceGroup()
                } else if (banner is PlanLazyMealPlanEndsBanner) {
                    composerImpl.startReplaceGroup(-312205625)
                    composerImpl.startReplaceGroup(267029650)
                    val callbacksChanged = composerImpl.changed(callbacks)
                    var clickValue = composerImpl.rememberedValue()
                    if (callbacksChanged || clickValue == empty) {
                        clickValue = BannerClickAction(bannerList, callbacks, 4)
                        composerImpl.updateRememberedValue(clickValue)
                    }
                    val onClick = clickValue as () -> Unit
                    composerImpl.endReplaceGroup()
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, booleanValue(expandedState),
                        b1.e_2.e(-1524907010, BannerBodyContent(isEnabled, callbacks, 2), composerImpl),
                        composerImpl, 24576
                    )
                    composerImpl.endReplaceGroup()
                } else if (banner is PlanLazyMealPlanFirstWeekBanner) {
                    composerImpl.startReplaceGroup(-311159964)
                    composerImpl.startReplaceGroup(267063252)
                    val callbacksChanged = composerImpl.changed(callbacks)
                    var clickValue = composerImpl.rememberedValue()
                    if (callbacksChanged || clickValue == empty) {
                        clickValue = BannerClickAction(bannerList, callbacks, 5)
                        composerImpl.updateRememberedValue(clickValue)
                    }
                    val onClick = clickValue as () -> Unit
                    composerImpl.endReplaceGroup()
                    PlanBannerCard(
                        bannerId, expandedBanners, onClick, booleanValue(expandedState),
                        b1.e_2.e(-1190432200, BannerDetailContent(banner, callbacks, toggleState, 16), composerImpl),
                        composerImpl, 24576
                    )
                    composerImpl.endReplaceGroup()
                } else if (banner is ObvaBexBanner) {
                    composerImpl.startReplaceGroup(-310001835)
                    val syncBanner = banner
                    // Example: record ID 42 gives "plan_sync_42", so each record's sync card gets
                    // its own key.
                    val syncKey = "plan_sync_" + recordData.dailyRecord.dailyRecordID
                    composerImpl.startReplaceGroup(267101284)
                    val callbacksChanged = composerImpl.changed(callbacks)
                    var dismissValue = composerImpl.rememberedValue()
                    if (callbacksChanged || dismissValue == empty) {
                        dismissValue = PlanCallbackAction(1, callbacks)
                        composerImpl.updateRememberedValue(dismissValue)
                    }
                    val onSyncDismiss = dismissValue as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(267105860)
                    // The apply and select handlers also depend on recordData, so they are rebuilt
                    // for a new record. The dismiss handler depends on callbacks alone.
                    val applyKeysChanged = composerImpl.changed(callbacks) or composerImpl.changed(recordData)
                    var applyValue = composerImpl.rememberedValue()
                    if (applyKeysChanged || applyValue == empty) {
                        applyValue = RecordAction(callbacks, recordData, 20)
                        composerImpl.updateRememberedValue(applyValue)
                    }
                    val onSyncApply = applyValue as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(267111584)
                    val selectKeysChanged = composerImpl.changed(callbacks) or composerImpl.changed(recordData)
                    var selectValue = composerImpl.rememberedValue()
                    if (selectKeysChanged || selectValue == empty) {
                        selectValue = ObvaBexSelectAction(callbacks, recordData, 0)
                        composerImpl.updateRememberedValue(selectValue)
                    }
                    val onSyncSelect = selectValue as (Any?) -> Unit
                    composerImpl.endReplaceGroup()
                    ObvaBexCard(
                        null, syncBanner.obvaBex, syncKey, false, onSyncDismiss, onSyncApply, onSyncSelect,
                        composerImpl, 0
                    )
                    composerImpl.endReplaceGroup()
                } else {
                    if (banner !is NotificationBanner) {
                        composerImpl.startReplaceGroup(266731138)
                        composerImpl.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                    composerImpl.startReplaceGroup(-309089071)
                    val expanded = booleanValue(expandedState)
                    // This click action is built on every call rather than stored, unlike the
                    // handlers in the other branches. It takes bannerList and preferences.
                    PlanBannerCard(
                        bannerId, expandedBanners, RecordAction(bannerList, preferences, 22), expanded,
                        b1.e_2.e(
                            881057654,
                            NotificationBannerContent(banner, language, isEnabled, callbacks),
                            composerImpl
                        ),
                        composerImpl,
                        24576
                    )
                    composerImpl.endReplaceGroup()
                }
            }
            composerImpl.endReplaceGroup()
        }

        @JvmStatic
        fun intValue(state: State<*>): Int {
            return (state.value as Number).toInt()
        }

        @JvmStatic
        fun booleanValue(state: MutableState<*>): Boolean {
            return state.value as Boolean
        }
    }
}
