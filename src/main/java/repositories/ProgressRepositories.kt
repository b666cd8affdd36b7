package repositories

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import nutritionscore.NutritionScoreItem

// Repositories the progress tab's view model holds.
/** The nutrition scores computed for the days, keyed by daily record id, for the life of the process. */
class NutritionScoreRepository {
    val scores = MutableStateFlow<Map<String, NutritionScoreItem>>(emptyMap())

    fun putScore(dailyRecordId: String, item: NutritionScoreItem) = scores.update { it + (dailyRecordId to item) }
}

class WeightRepository
