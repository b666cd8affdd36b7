package app.weight.data

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import javax.inject.Inject
import config.AppConfig
import countries.CountryCodes
import java.time.format.DateTimeFormatter

/**
 * The user's body measures (ZalreTec), keyed by id. No body-measure table or DAO exists in this
 * tree, so like WeightLocalDataSource the rows are held for the life of the process.
 */
class ZalreTecRepository @Inject constructor() {

    /** Inserts the measures; one with the same id is replaced. */
    fun insertAll(measures: List<ZalreTec>) = rows.update { current -> current + measures.associateBy { it.id } }

    /** Removes the measure with [id]. */
    fun delete(id: String) = rows.update { it - id }

    /** The measures registered (local time) between two instants, oldest first. */
    fun inRange(startMillis: Long, endMillis: Long): List<ZalreTec> = rows.value.values
        .filter { it.realRegistrationDate?.time?.let { time -> time in startMillis..endMillis } == true }
        .sortedBy { it.realRegistrationDate }

    /** The measures registered from [fromMillis] on, oldest first. */
    fun getBodyMeasures(fromMillis: Long): List<ZalreTecImmutable> =
        inRange(fromMillis, Long.MAX_VALUE).map { it.toZalreTecImmutable() }

    /**
     * The measures registered from [fromMillis] on, keyed by day as dd-MM-yyyy in the country's
     * locale (the keys of the progress view model's bodyMeasuresByDate); a later one of the same
     * day wins.
     */
    fun getBodyMeasuresByDate(fromMillis: Long): Map<String, ZalreTecImmutable> =
        getBodyMeasures(fromMillis).associateBy {
            DateUtils.toLocalDate(it.realRegistrationDate)
                .format(DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.country)))
        }

    /** As inRange, again on every change. */
    fun observeInRange(startMillis: Long, endMillis: Long): Flow<List<ZalreTecImmutable>> =
        rows.map { inRange(startMillis, endMillis).map { it.toZalreTecImmutable() } }

    companion object {
        private val rows = MutableStateFlow<Map<String, ZalreTec>>(emptyMap())
    }
}
