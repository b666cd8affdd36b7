/*
 * Builds the scrollable dashboard for one daily record by adding rows to a LazyListScope in a
 * fixed order: banners, the dashboard and its pager indicator, the adjust-serving banner, a
 * header, meal cards, the sections named in sectionOrder, an edit button and a referral banner.
 * DashboardContent holds every value and callback as a constructor field. It passes them on to the
 * composable of each row, unwrapping a few State values along the way, and keeps no state of its
 * own. Most row keys include currentRecordID, so switching to another record gives those rows new
 * identities. Several rows are added only when planUIState.isLoading is false, so the set of rows
 * changes while loading.
 */
package app.plan2

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.DashboardEventHandler
import app.database.migrations.AppPreferences
import app.fasting.TextStyleSpec
import app.language.AppLanguages
import app.plan.banner.DailyRecordPlanData
import app.plan.banner.PlanUiState
import app.plan.banner.SectionType
import app.swipe.CoroutineScopeHolder
import app.ui.compose2.PlanEntryContent
import app.ui.lambdas.SelectionState
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.weight.data.DateUtils
import androidx.compose.material3.TooltipState

/**
 * Implements (LazyListScope) -> Unit so one instance can be handed to a lazy list as its content
 * builder. Each call of invoke adds the rows again from whatever the fields hold at that moment.
 */
internal class DashboardContent(
    val planUIState: PlanUiState,
    val currentRecordID: String,
    val lazyMeals: SnapshotStateList<FoodItemCard>,
    val sectionOrder: List<String>?,
    val recordState: DailyRecordPlanData,
    val bannerRenderItems: State<List<BannerRenderState>>,
    val dismissingBannerIds: h1.s_2<String>,
    val onBannerDismiss: () -> Unit,
    val user: User,
    val sharedPreferencesDraleto: AppPreferences,
    val showHeaders: Boolean,
    val temporaryDiscount: TemporaryDiscount?,
    val foodItems: List<DropItem<FoodInventory>>,
    val recordActions: DashboardEventHandler,
    val isDraggingMealItem: MutableState<Boolean>,
    val showBanners: Boolean,
    val onRefresh: () -> Unit,
    val context: Context,
    val lazyBanners: SnapshotStateList<Any>,
    val currentLanguage: AppLanguages,
    val isPaymentFailedBannerDismissedByUser: MutableState<Boolean>,
    val dashboardPager: u0.b_2,
    val pagerOffset: Double,
    val dashboardFastings: TextStyleSpec,
    val showFastingBanner: Boolean,
    val showIndicator: Boolean,
    val stableOnDashboardInteract: (DashboardInteractionEvent) -> Unit,
    val stableOnSettingsClick: () -> Unit,
    val stableOnStopFastingClick: () -> Unit,
    val stableOnStartFastingClick: () -> Unit,
    val stableOnOpenFast: (String) -> Unit,
    val stableOnCopyDay: () -> Unit,
    val stableOnPasteDay: () -> Unit,
    val stableOnClearDay: () -> Unit,
    val stableOnAdjustServing: () -> Unit,
    val stableOnRecalculateMeals: () -> Unit,
    val stableOnExportDay: () -> Unit,
    val stableOnShareDay: () -> Unit,
    val stableOnShareOptionSelect: (DietShareOption) -> Unit,
    val stableOnOtherNutrientsClick: () -> Unit,
    val stableOnViewRemaining: () -> Unit,
    val stableOnAdjustMacros: () -> Unit,
    val stableOnCaloriesSettings: () -> Unit,
    val stableEndDayAction: (DailyRecord) -> Unit,
    val showAdjustServingBanner: Boolean,
    val stableOnAdjustServingBannerApply: () -> Unit,
    val stableOnAdjustServingBannerClose: () -> Unit,
    val reorderableState: CoroutineScopeHolder,
    val stableOnMealMenuAction: (NutritionItemEvent, MealUiItem) -> Unit,
    val stableOnShowCookingModeAlert: () -> Unit,
    val stableOnSwipeToSwap: (MealUiItem, Boolean) -> Unit,
    val stableFetchRecipeUrl: (String, Int) -> Unit,
    val stableOnCheckListener: (MealUiItem) -> Unit,
    val stableOnSwipeToDelete: (MealUiItem) -> Unit,
    val stableOnCopyMealItem: (String, MealUiItem) -> Unit,
    val stableOnReplaceMealItem: (String, MealUiItem) -> Unit,
    val stableOnDeleteMealItem: (String, MealUiItem) -> Unit,
    val stableOnOpenFood: (Int) -> Unit,
    val stableOnReorderStarted: (String) -> Unit,
    val stableOnReorderFinished: (List<String>) -> Unit,
    val isEditMode: Boolean,
    val showPaymentBanner: MutableState<Boolean>,
    val showReferralBanner: MutableState<Boolean>,
    val lazyNotes: SnapshotStateList<NoteItem>,
    val stepsId: String,
    val isStepsEnabled: Boolean,
    val tooltipState: TooltipState,
    val tooltipShape: SelectionState,
    val isStepsGoalVisible: Boolean,
    val isNotesVisible: Boolean,
    val isWaterVisible: Boolean
) : (LazyListScope) -> Unit {

    // The order of the scope.item and scope.items calls below is the top-to-bottom order of the
    // rows. Reordering these calls moves rows on screen, and adding a row with a key that is
    // already used breaks the list.
    override fun invoke(scope: LazyListScope) {
        // -------------------------------------------------------------------------
        // SECTION 1: GLOBAL & PERSISTENT BANNERS
        // -------------------------------------------------------------------------
        val bannerItems = bannerRenderItems.value

        // bannerRenderItems is read once when invoke runs, and each banner becomes one row keyed
        // by its id. Two banners with the same id would give duplicate keys, which LazyList
        // rejects. All banners share the "banner" content type, so their compositions can be
        // reused for each other.
        scope.items(
            items = bannerItems,
            key = { it.id },
            contentType = { "banner" }
        ) { banner ->
            DashboardBannerItem(
                banner = banner,
                dismissingBannerIds = dismissingBannerIds,
                onBannerDismiss = onBannerDismiss,
                user = user,
                sharedPreferencesDraleto = sharedPreferencesDraleto,
                showHeaders = showHeaders,
                temporaryDiscount = temporaryDiscount,
                foodItems = foodItems,
                recordActions = recordActions,
                recordState = recordState,
                isDraggingMealItem = isDraggingMealItem.value,
                showBanners = showBanners,
                onRefresh = onRefresh,
                context = context,
                lazyBanners = lazyBanners,
                currentLanguage = currentLanguage,
                isPaymentFailedBannerDismissedByUser = isPaymentFailedBannerDismissedByUser.value
            )
        }

        // While the plan is loading, neither the dashboard row nor the pager indicator is added,
        // so the adjust-serving banner comes right after the banners.
        if (!planUIState.isLoading) {
            // The key includes the record id; for example, record "r1" gives "dashboard_r1". A
            // different record therefore gets a fresh row rather than reusing the old row's
            // remembered state.
            scope.item(
                key = "dashboard_$currentRecordID",
                contentType = "dashboard"
            ) {
                // The arguments are positional, so their order must match the parameter order of
                // MealPlanItem2 exactly. Swapping two callbacks of the same function type would
                // still compile.
                MealPlanItem2(
                    planUIState,
                    lazyBanners,
                    user,
                    dashboardPager,
                    pagerOffset,
                    recordState,
                    dashboardFastings,
                    showFastingBanner,
                    showIndicator,
                    stableOnDashboardInteract,
                    stableOnSettingsClick,
                    stableOnStopFastingClick,
                    stableOnStartFastingClick,
                    stableOnOpenFast,
                    stableOnCopyDay,
                    stableOnPasteDay,
                    stableOnClearDay,
                    stableOnAdjustServing,
                    stableOnRecalculateMeals,
                    stableOnExportDay,
                    stableOnShareDay,
                    stableOnShareOptionSelect,
                    stableOnOtherNutrientsClick,
                    stableOnViewRemaining,
                    stableOnAdjustMacros,
                    stableOnCaloriesSettings,
                    stableEndDayAction
                )
            }
            // No contentType is given, so this row is not grouped for reuse with any of the typed
            // rows.
            scope.item(
                key = "indicator_$currentRecordID"
            ) {
                // Receives the same dashboardPager object that is passed to MealPlanItem2 above.
                PagerIndicator(
                    pagerState = dashboardPager
                )
            }
        }

        // -------------------------------------------------------------------------
        // SECTION 1.9 ADJUST SERVING BANNER
        // -------------------------------------------------------------------------
        scope.item(
            key = "adjust_serving_$currentRecordID",
            contentType = "adjust_serving_banner"
        ) {
            // This row is added even when showAdjustServingBanner is false. AdjustServingBanner
            // receives the flag as isVisible, so the key stays in the list whether or not the
            // banner shows.
            AdjustServingBanner(
                isVisible = showAdjustServingBanner,
                onAdjustClick = stableOnAdjustServingBannerApply,
                onDismiss = stableOnAdjustServingBannerClose
            )
        }

        // -------------------------------------------------------------------------
        // SECTION 2: NUTRITION CARDS
        // -------------------------------------------------------------------------
        scope.item {
            // This header has no explicit key, so LazyList falls back to a key based on its
            // position.
            HeaderSection()
        }
        // Adds one row per meal card, keyed by card id. contentType follows the card's type, so a
        // row's composition is reused only for cards of the same type. Every card receives the
        // same callbacks, edit flag and banner states.
        scope.items(
            items = lazyMeals,
            key = { it.id },
            contentType = { it.type }
        ) { card ->

            PlanMealCard(
                card = card,
                planUIState = planUIState,
                reorderableState = reorderableState,
                user = user,
                onMealMenuAction = stableOnMealMenuAction,
                onShowCookingModeAlert = stableOnShowCookingModeAlert,
                onSwipeToSwap = stableOnSwipeToSwap,
                onFetchRecipeUrl = stableFetchRecipeUrl,
                onCheckListener = stableOnCheckListener,
                onSwipeToDelete = stableOnSwipeToDelete,
                onCopyMealItem = stableOnCopyMealItem,
                onReplaceMealItem = stableOnReplaceMealItem,
                onDeleteMealItem = stableOnDeleteMealItem,
                stableOnOpenFood = stableOnOpenFood,
                onReorderStarted = stableOnReorderStarted,
                onReorderFinished = stableOnReorderFinished,
                recordActions = recordActions,
                isEditMode = isEditMode,
                showPaymentBanner = showPaymentBanner,
                showReferralBanner = showReferralBanner
            )
        }
        // When sectionOrder is null, no section rows are added. Otherwise each id adds its section
        // in list order, so the stored order decides the on-screen order. Each section uses fixed
        // keys, so a repeated id would add duplicate keys.
        if (sectionOrder != null) {
            for (key in sectionOrder) {
                // The loading check runs for each id, so while loading, the loop adds nothing at
                // all.
                if (!planUIState.isLoading) {
                    // Any result of findPlanById that is not one of the four handled types reaches
                    // the else branch and adds no row.
                    when (SectionType.findPlanById(key)) {

                        // Unlike the other sections, NOTES adds one row per element of lazyNotes,
                        // keyed by note id and typed by note type. An empty lazyNotes adds no rows
                        // for this section.
                        SectionType.NOTES -> {
                            scope.items(
                                items = lazyNotes,
                                key = { it.id },
                                contentType = { it.type }
                            ) { item ->
                                PlanEntryContent(
                                    card = item,
                                    user = user,
                                    isNotesVisible = isNotesVisible,
                                    isWaterVisible = isWaterVisible,
                                    recordActions = recordActions,
                                    planUIState = planUIState
                                )
                            }
                        }

                        // The steps section is a single row per record. Its tooltip state and
                        // tooltip shape come from this class's fields.
                        SectionType.STEPS -> {
                            scope.item(
                                key = "steps_card_$currentRecordID",
                                contentType = "steps_card"
                            ) {

                                StepsCard(
                                    dailyRecordPlanData = recordState,
                                    stepsId = stepsId,
                                    user = user,
                                    planUIState = planUIState,
                                    isStepsEnabled = isStepsEnabled,
                                    tooltipState = tooltipState,
                                    tooltipShape = tooltipShape,
                                    isStepsGoalVisible = isStepsGoalVisible,
                                    recordActions = recordActions
                                )
                            }
                        }

                        // PLAN_NOTE is a separate single row with the key prefix "notes_",
                        // distinct from the NOTES rows, which are keyed by note ids.
                        SectionType.PLAN_NOTE -> {
                            scope.item(
                                key = "notes_$currentRecordID",
                                contentType = "notes"
                            ) {
                                PlanNoteCard(
                                    recordState = recordState,
                                    recordActions = recordActions
                                )
                            }
                        }

                        // The water section is a single row keyed by the record. Its first two
                        // arguments are positional and its callbacks are named.
                        SectionType.WATER -> {
                            scope.item(
                                key = "water_card_$currentRecordID",
                                contentType = "water_card"
                            ) {
                                WaterCardContent(
                                    recordState,
                                    user,
                                    recordActions = recordActions
                                )
                            }
                        }

                        else -> {}
                    }
                }
            }
        }


        // -------------------------------------------------------------------------
        // SECTION 4.5 EDIT CARDS BUTTON
        // -------------------------------------------------------------------------
        // Compares the start of the registration day against the reference time
        if (DateUtils.startOfDay(recordState.dailyRecord.realRegistrationDate).time
            >= BaseUtils.currentTimeMillis() && !planUIState.isLoading
        ) {
            // Shown only when the start-of-day time is at or after the reference time and the plan
            // is not loading. For example, a start of 1000 against a reference of 900 shows the
            // button, while a reference of 1200 hides it.
            scope.item(
                key = "edit_cards_button_$currentRecordID",
                contentType = "edit_cards_button"
            ) {
                // EditCardsButton receives only a full-width modifier and the shared event
                // handler.
                EditCardsButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    recordActions = recordActions
                )
            }
        }

        // Unlike the other per-record rows, this key uses recordState.dailyRecord.dailyRecordID
        // instead of currentRecordID. The row is always added, and the loading check happens
        // inside its content.
        scope.item(
            key = "referralBannerDraletoPremium${recordState.dailyRecord.dailyRecordID}",
            contentType = "referralBannerDraletoPremium"
        ) {
            // While loading, this row stays in the list but draws nothing, so its key is present
            // in both states.
            if (!planUIState.isLoading) {
                // Top padding of 24.dp separates the referral banner from the rows above it.
                ReferralBannerDraletoPremium(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    user = user,
                    recordActions = recordActions
                )
            }
        }
    }
}
