/*
 * Holds two pager page renderers. WeekPageContent lays out one week's days in a row: it looks up
 * each day id in the record map, sorts the records by registration date and labels each cell with
 * its day of month. Taps go through the State-held callback, so the latest lambda runs.
 * ProductPageContent draws one product card scaled by its distance from the pager's scroll
 * position. A click on the card passes the product to listState, and the card's own action
 * animates the pager to this page.
 */
package app.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import app.plan.banner.DailyRecordPlanData
import app.products.ProductCard
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import java.util.Calendar
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One page of the week pager: the days of the week at [page], sorted by date,
 * each shown with its day of month.
 */
@Composable
fun PagerScope.WeekPageContent(
    page: Int,
    keys: List<String>,
    weekMap: Map<String, List<String>>,
    mealMap: Map<String, DailyRecordPlanData>,
    highlightWeight: Dp,
    dailyLog: State<(DailyRecordPlanData) -> Unit>
) {
    // Requires page to be within keys.indices; showWeek sizes the pager to keys.size.
    val weekKey = keys[page]
    val mealIds = weekMap[weekKey] ?: emptyList()
    val records = remember(mealIds, mealMap) {
        // Ids without a matching record are dropped, so a page can show fewer than seven days.
        mealIds.mapNotNull { mealMap[it] }.sortedBy { it.dailyRecord.realRegistrationDate }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.background_gray_ui_count))
    ) {
        Spacer(Modifier.width(WeekHorizontalPadding))
        records.forEachIndexed { index, record ->
            val calendar = Calendar.getInstance()
            calendar.time = record.dailyRecord.realRegistrationDate
            val label = calendar.get(Calendar.DAY_OF_MONTH).toString()
            WeekDayCell(record.dailyRecord, label, highlightWeight, { dailyLog.value(record) })
            // Flexible gap between consecutive days
            if (index < records.size - 1) {
                Spacer(Modifier.weight(1f))
            }
        }
        Spacer(Modifier.width(WeekHorizontalPadding))
    }
}

/**
 * One page of the product pager: the product at [page], scaled by its distance
 * from the current page; selecting it scrolls the pager to it.
 */
@Composable
fun PagerScope.ProductPageContent(
    page: Int,
    synced: List<ProductBillingClient>,
    selected: PagerState,
    listState: (ProductBillingClient) -> Unit,
    selectedState: Float,
    scope: CoroutineScope
) {
    val client = synced[page]
    // Signed distance in pages from the scroll position; for example, current page 3 with fraction
    // 0.25 gives -0.75 for page 4.
    val pageOffset = (selected.currentPage - page) + selected.currentPageOffsetFraction
    val isSelected = page == selected.currentPage
    val interactionSource = remember { MutableInteractionSource() }
    // A null indication means no ripple is drawn on click.
    val modifier = Modifier.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = { listState(client) }
    )
    ProductCard(
        client,
        synced,
        isSelected,
        modifier.graphicsLayer {
            // Fraction is 1 at the centre and 0 at one page or more away, so selectedState is the
            // smallest scale; for example, offset -0.75 gives fraction 0.25, and with
            // selectedState 0.8 the scale is 0.8 + 0.2 × 0.25 = 0.85.
            val fraction = 1f - abs(pageOffset).coerceIn(0f, 1f)
            val scale = selectedState + (1f - selectedState) * fraction
            scaleX = scale
            scaleY = scale
        },
        { scope.launch { selected.animateScrollToPage(page) } }
    )
}
