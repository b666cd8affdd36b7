package repositories

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import nutritionscore.NutritionScoreItem
import app.weight.data.DateUtils
import app.weight.data.WeightLocalDataSource
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import config.AppConfig
import countries.CountryCodes
import java.time.format.DateTimeFormatter

// Repositories the progress tab's view model holds.
/** The nutrition scores computed for the days, keyed by daily record id, for the life of the process. */
class NutritionScoreRepository {
    val scores = MutableStateFlow<Map<String, NutritionScoreItem>>(emptyMap())

    fun putScore(dailyRecordId: String, item: NutritionScoreItem) = scores.update { it + (dailyRecordId to item) }
}

/** The user's weights as the progress tab reads them (rows of WeightLocalDataSource). */
class WeightRepository(private val weightDataSource: WeightLocalDataSource) {

    /**
     * The weights registered (local time) from [fromMillis] on, keyed by day as dd-MM-yyyy in the
     * country's locale (the keys of weightsByDate); a later one of the same day wins.
     */
    fun getWeightsByDate(fromMillis: Long): Map<String, WeightImmutable> =
        weightDataSource.getWeights(fromMillis).associateBy {
            DateUtils.toLocalDate(it.fetchRealRegistrationDate())
                .format(DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.country)))
        }
}
