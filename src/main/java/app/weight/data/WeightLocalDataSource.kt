package app.weight.data

import app.tasks.failure.CrashReporter
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import java.util.Date
import javax.inject.Inject

/**
 * The user's weight rows (WeightModel), keyed by uid. The WeightModel table has no Room entity
 * or DAO in this tree, so the rows are held for the life of the process, shared by every
 * instance.
 */
class WeightLocalDataSource @Inject constructor() {

    /** Batch insert (a row with the same uid is replaced); a failure is reported, not rethrown. */
    fun saveAllSafely(weights: List<WeightModel>) {
        try {
            rows.update { current -> current + weights.associateBy { it.uid } }
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
        }
    }

    fun delete(uid: String) = rows.update { it - uid }

    /** Drops the rows registered on the local day of [date]. */
    fun deleteDay(date: Date) = rows.update { all ->
        all.filterValues { DateUtils.startOfDay(DateUtils.utcToLocal(it.registrationDateUTC)) != DateUtils.startOfDay(date) }
    }

    /** The rows registered (local time) from [fromMillis] on, oldest first. */
    fun getWeights(fromMillis: Long): List<WeightImmutable> =
        rows.value.values.filter { DateUtils.utcToLocal(it.registrationDateUTC).time >= fromMillis }
            .sortedBy { it.registrationDateUTC }.map { it.toWeight().toWeightImmutable() }

    /** The rows registered between two instants (both included), oldest first, on every change. */
    fun observeInRange(startMillis: Long, endMillis: Long): Flow<List<WeightImmutable>> =
        rows.map { all ->
            all.values.filter { DateUtils.utcToLocal(it.registrationDateUTC).time in startMillis..endMillis }
                .sortedBy { it.registrationDateUTC }.map { it.toWeight().toWeightImmutable() }
        }

    companion object {
        private val rows = MutableStateFlow<Map<String, WeightModel>>(emptyMap())
    }
}
