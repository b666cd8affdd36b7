/*
 * Fills a lazy list with one ProgressItemContent per entry of the nutrient list state. After these
 * come two fixed footers, the feedback item and, only when extras are shown, a bottom spacer.
 * Every constructor argument except the spacer height and the feedback flag is passed through to
 * each progress item, and the list state itself is handed over too.
 */
package app.progress.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import app.nutrition.rules.NutrientType
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScore
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker
import java.time.LocalDate
import java.util.Date
import app.recipe.detail.FeedbackItem

class NutritionLazyListContent(
    private val showExtras: Boolean,
    private val nutrientsList: MutableState<List<Any>>,
    private val tracker: DailyRecorDTOProgressTracker?,
    private val score: NutritionScore?,
    private val loadedInsightsCache: MutableMap<String, DayInsightSummary>,
    private val user: User?,
    private val insightLoader: suspend (Date) -> DayInsightSummary?,
    private val onRetry: () -> Unit,
    private val isAnimated: MutableState<Boolean>,
    private val date: LocalDate?,
    private val onRefresh: () -> Unit,
    private val context: Context,
    private val onRecordAction: (String, NutrientType) -> Unit,
    private val listState: (Any?) -> Any?,
    private val onItemClick: (String) -> Unit,
    private val isFeedbackSheetVisible: MutableState<Boolean>,
    private val spacerHeight: Dp,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The list is read once per call, and every item below is drawn from it.
        val nutrients = nutrientsList.value
        // Keys are positions, so an item's remembered state stays with its index: removing entry 0
        // gives the former entry 1 the key 0.
        scope.itemsIndexed(nutrients, key = { index, _ -> index }) { index, item ->
            ProgressItemContent(
                index = index,
                item = item,
                showExtras = showExtras,
                tracker = tracker,
                score = score,
                nutrientsList = nutrientsList,
                loadedInsightsCache = loadedInsightsCache,
                user = user,
                insightLoader = insightLoader,
                onRetry = onRetry,
                isAnimated = isAnimated,
                date = date,
                onRefresh = onRefresh,
                context = context,
                onRecordAction = onRecordAction,
                listState = listState,
                onItemClick = onItemClick,
            )
        }
        // The footers always follow all nutrient entries, in this order, and carry no keys.
        scope.item(content = NutritionListItems.footerItem)
        scope.item(content = NutritionListItems.secondFooterItem)
        // The feedback item gets the state holder for the sheet's visibility, not its current
        // value.
        scope.item {
            FeedbackItem(isFeedbackSheetVisible)
        }
        // When extras are off, the list ends at the feedback item and the spacer height is
        // ignored.
        if (showExtras) {
            scope.item {
                SpacerItem(spacerHeight)
            }
        }
    }
}
