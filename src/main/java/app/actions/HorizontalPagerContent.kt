/*
 * Draws one page of the pager. Page 0 shows the calorie progress card, page 1 the daily record
 * section and page 2 the user widgets; any other index leaves the box empty. Each page writes its
 * layout coordinates into pageLayoutState. Pages 0 and 1 draw only when dayHolder carries a
 * dailyRecord, while page 2 always draws and receives the holder itself.
 */
package app.actions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import cards.CaloriesProgressCard
import cards.UserDashboardWidgets
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import modifiers.noRippleClickable
import kotlin.math.abs
import kotlinx.collections.immutable.ImmutableList
import app.plan.banner.DailyRecordPlanData
import sections.DailyRecordSection

@Composable
internal fun PagerScope.HorizontalPagerContent(
    pageIndex: Int,
    pagerState: PagerState,
    pageLayoutState: MutableState<LayoutCoordinates?>,
    dayHolder: DailyRecordPlanData?,
    user: User,
    isLoading: Boolean,
    onClick: (DailyRecord) -> Unit,
    onSectionClick: () -> Unit,
    dashboardValue: Double?,
    onRefresh: () -> Unit,
    onSecondaryAction: () -> Unit,
    onTertiaryAction: () -> Unit,
    onDashboardEvent: (Any?) -> Unit,
    referenceTime: Long,
    items: ImmutableList<*>,
    isWidgetEnabled: Boolean,
    isWidgetVisible: Boolean,
    cardTappedState: MutableState<Boolean>,
) {
    // Pages further away from the current one are drawn smaller and fainter
    val pageOffset = (pagerState.currentPage - pageIndex) + pagerState.currentPageOffsetFraction
    // pageOffset is signed and fractional. With current page 1, offset fraction 0.25 and pageIndex
    // 2 it is -0.75, so scale is 1 - 0.15 = 0.85.
    val scale = 1f - (abs(pageOffset) * 0.20f).coerceIn(0f, 1f)
    // Alpha drops faster: at the same offset it is 1 - 0.225 = 0.775. coerceIn floors both values
    // at 0, which scale reaches five pages away and alpha about 3.3 pages away.
    val scaleOther = 1f - (abs(pageOffset) * 0.30f).coerceIn(0f, 1f)

    // Every laid-out page overwrites the shared state, so it holds the coordinates of whichever
    // page was positioned last.
    Box(modifier = Modifier.onGloballyPositioned { pageLayoutState.value = it }) {
        when (pageIndex) {
            0 -> {
                val dailyRecord = dayHolder?.dailyRecord
                if (dailyRecord != null) {
                    // Only this page has a tap handler on its modifier, and that tap sets
                    // cardTappedState; onClick goes to the card itself.
                    val modifier = Modifier
                        .graphicsLayer {
                            scaleY = scale
                            alpha = scaleOther
                        }
                        .fillMaxWidth()
                        .noRippleClickable { cardTappedState.value = true }
                    CaloriesProgressCard(user, modifier, dailyRecord, isLoading, onClick)
                }
            }

            1 -> {
                val modifier = Modifier
                    .graphicsLayer {
                        scaleY = scale
                        alpha = scaleOther
                    }
                    .fillMaxWidth()
                val dailyRecord = dayHolder?.dailyRecord
                if (dailyRecord != null) {
                    DailyRecordSection(modifier, dailyRecord, user, onSectionClick)
                }
            }

            2 -> {
                val modifier = Modifier
                    .graphicsLayer {
                        scaleY = scale
                        alpha = scaleOther
                    }
                    .fillMaxWidth()
                // onDashboardEvent is passed for two parameters, so both of those widget callbacks
                // reach the same handler.
                UserDashboardWidgets(
                    modifier,
                    dashboardValue,
                    user,
                    onRefresh,
                    onSecondaryAction,
                    onTertiaryAction,
                    onDashboardEvent,
                    onDashboardEvent,
                    dayHolder,
                    referenceTime,
                    items,
                    isWidgetEnabled,
                    isWidgetVisible,
                )
            }
        }
    }
}
