/*
 * Builds the content lambdas for three scrolling containers: a lazy list of selected item cards, a
 * lazy list of calendar months and a pager of daily nutrition pages. Each factory closes over its
 * data and callbacks. The returned composable looks up its own entry by index or page and passes
 * it, together with those callbacks, to the composable that draws it.
 */
package app.progress.actions

import P0.E0_2
import P0.O2_2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.compose.MultiLambdaHandler
import app.progress.cards.ItemCardConfig
import app.progress.cards.SelectedItemCard
import app.progress.model.ProgressUiState
import app.progress.model.SelectedItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.time.Instant
import java.time.LocalDate
import nutrition.cards.NutritionData
import nutrition.cards.NutritionScoreUIState

internal fun rememberProgressContentA(
    selectedItems: List<SelectedItem>,
    userState: MutableState<User?>?,
    uiState: MutableState<ProgressUiState?>?,
    cardConfig: ItemCardConfig,
    onItemClick: (SelectedItem) -> Unit,
    cardState: MutableState<Boolean>,
    menuState: MutableState<Boolean>,
    dialogState: MutableState<Boolean>
): @Composable LazyItemScope.(Int) -> Unit {
    // The index must lie within selectedItems, or the lookup throws.
    return { index ->
        val item = selectedItems[index]
        val user = userState?.value
        // A null uiState or null state value hides the card. When the card appears it fades in
        // over 1000 ms, and animateItem animates its position when the list changes.
        AnimatedVisibility(
            visible = uiState?.value?.isVisible ?: false,
            modifier = Modifier.animateItem(),
            enter = fadeIn(tween(durationMillis = 1000))
        ) {
            SelectedItemCard(item, user, cardConfig, onItemClick, cardState, menuState, dialogState)
        }
    }
}

internal fun rememberProgressContentB(
    calendarModel: Q0.M_2,
    firstMonth: Q0.P_2,
    onDateSelectionChange: (Long) -> Unit,
    dateState: Q0.L,
    selectedDateMillis: Long?,
    formatter: P0.Z_2,
    selectableDates: O2_2,
    colors: P0.T_2
): @Composable LazyItemScope.(Int) -> Unit {
    // Casts calendarModel to Q0.O_2, which throws if it is any other type.
    return { index ->
        val calendarModelImpl = calendarModel as Q0.O_2
        // Pages after the first one show the month that lies `index` months later.
        val month = if (index > 0) {
            // firstMonth.e is read as epoch milliseconds and converted to a date in the zone
            // Q0.O_2.e, then index months are added, so index 3 gives the month three after the
            // first one.
            calendarModelImpl.e(
                Instant.ofEpochMilli(firstMonth.e).atZone(Q0.O_2.e).toLocalDate().plusMonths(index.toLong())
            )
        } else {
            firstMonth
        }
        // fillParentMaxWidth gives each month the full width of the list.
        Box(modifier = Modifier.fillParentMaxWidth()) {
            E0_2.i(
                month,
                onDateSelectionChange,
                dateState.g,
                selectedDateMillis,
                formatter,
                selectableDates,
                colors,
                calendarModel.a
            )
        }
    }
}

internal fun rememberProgressContentC(
    nutritionDataList: List<NutritionData?>,
    pagerState: PagerState,
    selectedNutritionScoreUIState: NutritionScoreUIState,
    onMealClick: (LocalDate) -> Unit,
    onAddClick: () -> Unit,
    onMealAction: (LocalDate, Int) -> Unit,
    onMealSecondaryAction: (LocalDate, Int) -> Unit,
    screenShotTrigger: suspend (LocalDate) -> Unit
): @Composable PagerScope.(Int) -> Unit {
    // A page beyond nutritionDataList, or one whose entry is null, renders nothing because of
    // getOrNull and the let.
    return { page ->
        nutritionDataList.getOrNull(page)?.let { data ->
            val isCurrentPage = pagerState.currentPage == page
            val dailyRecord = data.dailyRecord
            // The score is null whenever any link in the chain from dailyRecord to nutritionScore
            // is null.
            val score = dailyRecord?.mealProgress?.nutritionScore?.toNutritionScore()
            MultiLambdaHandler(
                state = selectedNutritionScoreUIState,
                dailyRecord = dailyRecord,
                date = data.date,
                nutritionScore = score,
                scoreOptions = selectedNutritionScoreUIState.scoreOptions,
                onMealClick = onMealClick,
                onAddClick = onAddClick,
                onMealAction = onMealAction,
                onMealSecondaryAction = onMealSecondaryAction,
                onScreenshot = screenShotTrigger,
                isCurrentPage = isCurrentPage
            )
        }
    }
}
