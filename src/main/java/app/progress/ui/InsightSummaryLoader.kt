/*
 * Finds the day for one insights card, fetches its summary, caches the summary under the record
 * id, and swaps a rebuilt card into the list state at the card's index.
 */
package app.progress.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import nutrition.cards.NutrientInsightsCard
import app.weight.data.DateUtils

/**
 * Loads the insight summary for a single card in the nutrition lazy list
 * and writes it into that card.
 */
class InsightSummaryLoader(
    private val tracker: DailyRecorDTOProgressTracker?,
    private val date: LocalDate?,
    private val loadedInsightsCache: MutableMap<String, DayInsightSummary>,
    private val recordId: String,
    private val cardIndex: Int,
    private val fetchInsightSummary: State<suspend (Date) -> DayInsightSummary?>,
    private val nutritionCards: MutableState<List<Any>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The tracker's registration date wins. If both it and the LocalDate are null, the loader
        // returns with no fetch and no state change.
        val insightDate =
            tracker?.realRegistrationDate ?: date?.let { DateUtils.toDate(it) } ?: return

        // Reading the state here uses whichever fetcher is current when the load runs, not the one
        // held when the loader was built.
        val summary = fetchInsightSummary.value(insightDate)

        if (summary != null) {
            loadedInsightsCache[recordId] = summary

            // A copy is edited and then assigned as a new list, so the MutableState sees a changed
            // value.
            val currentNutritionScore = nutritionCards.value.toMutableList()
            // This throws if the item at cardIndex is not a NutrientInsightsCard, or if the list
            // has shrunk below that index since the load began.
            val currentInsightsCard = currentNutritionScore[cardIndex] as NutrientInsightsCard

            // A null title or summary is stored as an empty string.
            currentNutritionScore[cardIndex] =
                NutrientInsightsCard(
                    dailyRecordId = currentInsightsCard.dailyRecordId,
                    nutritionScoreEndDay =
                        currentInsightsCard.nutritionScoreEndDay.copy(
                            insightsTitle = summary.title ?: "",
                            insightSummary = summary.summary ?: "",
                        ),
                )

            nutritionCards.value = currentNutritionScore
        } else {
            // With no summary, nothing is cached and the card is rebuilt with its score unchanged.
            val currentNutritionScore = nutritionCards.value.toMutableList()
            val currentInsightsCard = currentNutritionScore[cardIndex] as NutrientInsightsCard

            currentNutritionScore[cardIndex] =
                NutrientInsightsCard(
                    dailyRecordId = currentInsightsCard.dailyRecordId,
                    nutritionScoreEndDay = currentInsightsCard.nutritionScoreEndDay.copy(),
                )

            nutritionCards.value = currentNutritionScore
        }
    }
}
