/*
 * Builds the day log screen as a composable lambda run in an AnimatedVisibilityScope, stacking the
 * scrolling plan content under a fixed-height header overlay. The overlay holds a date header, a
 * day pager and a macro summary card, whose order on screen comes from zIndex. The pager writes
 * its measured height into pagerHeight, which sets the content's top padding and feeds the summary
 * card's layer transform. Every button and page callback comes from whatever actionsState holds
 * when the lambda composes.
 */
package app.actions

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.callbacks.StateActionCallbacks
import app.collections.ReadOnlyItemList
import app.flows.PlanUpdates
import app.header.DayHeader
import app.lists.PlanListState
import modifiers.cardShadow
import app.nutrition.rules.NutrientType
import app.pages.PageLambdas
import app.plan.PlanDayContent
import app.text.TextCase
import app.transitions.LayerTransforms
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import app.plan.banner.PlanUiState
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils
import kotlinx.collections.immutable.toImmutableList

/**
 * Composes nothing when called; it only returns a lambda that captures every argument, and each
 * recomposition of that lambda reads the current values of the MutableState and MutableFloatState
 * arguments.
 */
fun dayLogContent(
    headerHeight: Dp,
    density: Density,
    uiState: PlanUiState,
    obvaBex: ObvaBex,
    listState: PlanListState,
    planCallbacks: PlanCallbacks,
    targetValue: Double,
    dayMeals: ReadOnlyItemList,
    isCompact: Boolean,
    showDivider: Boolean,
    showFooter: Boolean,
    extras: ReadOnlyItemList,
    showRecipes: Boolean,
    discount: TemporaryDiscount?,
    planItems: List<Any?>,
    showTips: Boolean,
    onDismiss: () -> Unit,
    updates: PlanUpdates,
    isEditable: Boolean,
    isReadOnly: Boolean,
    pagerHeight: MutableFloatState,
    fallbackTopPadding: MutableState<Dp>,
    headerOffset: MutableState<Dp>,
    actionsState: MutableState<DayLogActions>,
    minHeight: Float,
    maxHeight: Float,
    sheetOffset: Float,
    sheetRadius: Float,
    context: Context,
    spacing: Float,
    pager: CoroutineScope,
    items: List<Any?>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize().background(colorResource(2131101671), RectangleShape)
    ) {
        // Plan content is the first child of the outer Box, so the header overlay declared after
        // it draws on top of it.
        Box(modifier = Modifier) {
            Column(modifier = Modifier) {
                // pagerHeight is in pixels and is converted with the given density, e.g. 300f at
                // density 2 gives 150.dp.
                val measuredTop = with(density) { pagerHeight.floatValue.toDp() }
                // Until the pager has reported a positive height, the fallback padding is used
                // instead of zero.
                val topPadding = if (measuredTop <= 0.dp) fallbackTopPadding.value else measuredTop
                // For example, headerOffset 56.dp plus topPadding 150.dp gives a content top
                // padding of 206.dp.
                val contentTopPadding = headerOffset.value + topPadding
                val showNotificationBanner = actionsState.value.isNotificationBannerVisible()
                // Arguments are positional, with null in three slots, and the banner click is a
                // reference bound to the DayLogActions object held by actionsState at this
                // composition.
                PlanDayContent(
                    uiState, obvaBex, listState, contentTopPadding, planCallbacks, targetValue, dayMeals,
                    isCompact, showDivider, null, showFooter, null, null, extras, showRecipes, discount,
                    planItems, showTips, showNotificationBanner,
                    actionsState.value::onNotificationPermissionBannerClick, onDismiss, updates, isEditable,
                    isReadOnly
                )
            }
        }
        // Overlay limited to headerHeight; clipToBounds cuts off any child that its graphicsLayer
        // moves or scales past that height.
        Box(
            modifier = Modifier.fillMaxWidth().height(headerHeight).clipToBounds()
                .background(colorResource(2131101671), RectangleShape)
        ) {
            val stats = uiState.dayStats
            val user = uiState.user
            val dailyRecord = uiState.dailyRecord
            // Strip as tall as headerOffset, with zIndex 0 so the summary card (0.5) and the pager
            // (1) draw above it.
            Box(
                modifier = Modifier.fillMaxWidth().height(headerOffset.value)
                    .background(colorResource(2131101671), RectangleShape).zIndex(0.0f)
            ) {
                // The date header needs both a daily record and a user; without them the strip
                // shows only its background.
                if (dailyRecord != null && user != null) {
                    // Calendar.getInstance uses the default time zone, so the day comparisons
                    // below follow the device's zone.
                    val registrationDay = Calendar.getInstance()
                    registrationDay.setTime(dailyRecord.realRegistrationDate)
                    // Label for the record's day: a fixed text for the current day and for one day
                    // before or after it, otherwise the month name and the day of month
                    val dayLabel: String
                    // Both sides are reduced to the start of the day, so a record at 23:50 and a
                    // current time of 08:00 on the same date still match.
                    if (DateUtils.startOfDay(Date()) == DateUtils.startOfDay(registrationDay.time)) {
                        dayLabel = context.getString(2132022159)
                    } else if (DateUtils.startOfDay(DateUtils.addDays(-1, Date())) == DateUtils.startOfDay(registrationDay.time)) {
                        dayLabel = context.getString(2132022685)
                    } else if (DateUtils.startOfDay(DateUtils.addDays(1, Date())) == DateUtils.startOfDay(registrationDay.time)) {
                        dayLabel = context.getString(2132022163)
                    } else {
                        // Calendar.MONTH is zero-based, so a record on the 7th of the third month
                        // passes index 2 to monthName and shows the capitalized month name
                        // followed by 7.
                        dayLabel = if (user.country == "US") {
                            "${TextCase.capitalize(DateUtils.monthName(registrationDay.get(Calendar.MONTH), context))} ${registrationDay.get(Calendar.DAY_OF_MONTH)}"
                        } else {
                            "${TextCase.capitalize(DateUtils.monthName(registrationDay.get(Calendar.MONTH), context))} ${registrationDay.get(Calendar.DAY_OF_MONTH)}"
                        }
                    }
                    val isPremium = user.isPremium
                    // stats may be null, in which case DayHeader gets null for both counts.
                    val primaryCount = stats?.headerPrimaryCount
                    val secondaryCount = stats?.headerSecondaryCount
                    val pictureUrl = user.pictureURL
                    DayHeader(
                        planState = uiState,
                        dayLabel = dayLabel,
                        pictureUrl = pictureUrl,
                        isPremium = isPremium,
                        primaryCount = primaryCount,
                        secondaryCount = secondaryCount,
                        onCopyDay = actionsState.value::onCopyDay,
                        onPasteDay = actionsState.value::onPasteDay,
                        onClearDay = actionsState.value::onClearDay,
                        onAdjustServing = actionsState.value::onAdjustServing,
                        onRecalculateMeals = actionsState.value::onRecalculateMeals,
                        onExportDay = actionsState.value::onExportDay,
                        onShareDay = actionsState.value::onShareDay,
                        onShareOptionSelect = actionsState.value::onShareOptionSelect,
                        onProfileClick = actionsState.value::onProfileClick,
                        onFinishStreakIconAnimation = actionsState.value::onFinishStreakIconAnimation,
                        onDayClick = remember(uiState, actionsState) {
                            // Kept across recompositions and rebuilt only when uiState or
                            // actionsState changes; it is handed the MutableState holder itself
                            // rather than its current value.
                            StateActionCallbacks(uiState, actionsState, 29)
                        }
                    )
                }
            }
            // The pager box's layout callback is given pagerHeight, so this box supplies the
            // height read for the content padding and for the summary transform. The callback is
            // remembered without keys, so it stays bound to the first pagerHeight passed here.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .onGloballyPositioned(remember { FloatStateUpdaters(pagerHeight, 1) })
                    .graphicsLayer(remember(minHeight, maxHeight) { LayerTransforms(minHeight, maxHeight, 5) })
                    .zIndex(1.0f)
            ) {
                // Page content is built from actionsState, the pager coroutine scope, uiState,
                // items and listState, while page changes go to the onNewPage callback bound from
                // the current actions.
                DayPager(
                    planState = uiState,
                    spacing = spacing,
                    onNewPage = actionsState.value::onNewPage,
                    pageContent = PageLambdas(6, actionsState, pager, uiState, items, listState)
                )
            }
            // The summary card needs only a daily record, so user may be null below and is read
            // with safe calls.
            if (dailyRecord != null) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .graphicsLayer(
                            remember(minHeight, maxHeight, sheetOffset, sheetRadius) {
                                // Remembered per sheet geometry; pagerHeight is a state holder, so
                                // its later changes reach the transform without rebuilding it.
                                SummaryLayerTransform(minHeight, maxHeight, sheetOffset, sheetRadius, pagerHeight)
                            }
                        )
                        .zIndex(0.5f)
                        .cardShadow(RoundedCornerShape(24)),
                    contentAlignment = Alignment.TopCenter
                ) {
                    val progressCalories = dailyRecord.mealProgress.progressCalories
                    val targetCalories = dailyRecord.mealProgress.targetCalories
                    val progressProteins = dailyRecord.mealProgress.progressProteins
                    val targetProteins = dailyRecord.mealProgress.targetProteins
                    val progressCarbs = dailyRecord.mealProgress.progressCarbs
                    val targetCarbs = dailyRecord.mealProgress.targetCarbs
                    val progressFats = dailyRecord.mealProgress.progressFats
                    val targetFats = dailyRecord.mealProgress.targetFats
                    // A null stats disables macro details.
                    val showMacroDetails = stats?.macroDetailsEnabled ?: false
                    // The == true check turns a null anywhere in the preference chain into false.
                    val useKilojoules = user?.preferences?.metricPreferences?.isKj == true
                    // Only layout mode 1 selects the alternate layout; null stats or any other
                    // value gives false.
                    val alternateLayout = stats?.macroLayoutMode == 1
                    // The user's own nutrient order, or the default order of all nutrient types
                    val nutrientOrder = user?.nutrientsOrder?.let { it.toImmutableList() }
                        ?: (NutrientType.defaultOrder().map { it.key }).toImmutableList()
                    // The last two arguments are read again from uiState instead of the local
                    // dailyRecord and user copies.
                    MacroSummaryCard(
                        progressCalories, targetCalories, progressProteins, targetProteins, progressCarbs,
                        targetCarbs, progressFats, targetFats, showMacroDetails, useKilojoules, alternateLayout,
                        nutrientOrder, uiState.dailyRecord, user = uiState.user
                    )
                }
            }
        }
    }
}
