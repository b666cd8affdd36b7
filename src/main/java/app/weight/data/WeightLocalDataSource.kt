package app.weight.data

import app.tasks.failure.CrashReporter
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.WeightDao
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Date
import javax.inject.Inject

/**
 * The user's weight rows (WeightModel), keyed by uid, in the WeightModel table (WeightDao). The
 * table holds registrationDateUTC as the local wall-clock time written as UTC
 * (DateUtils.localToUtc), so local bounds are turned the same way before they are compared.
 */
class WeightLocalDataSource @Inject constructor(private val weightDao: WeightDao) {

    /** Batch insert (a row with the same uid is replaced); a failure is reported, not rethrown. */
    fun saveAllSafely(weights: List<WeightModel>) {
        try {
            weightDao.insertAll(weights)
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
        }
    }

    fun delete(uid: String) = weightDao.delete(uid)

    /** Drops the rows registered on the local day of [date]. */
    fun deleteDay(date: Date) =
        weightDao.deleteBetween(DateUtils.localToUtc(DateUtils.startOfDay(date)), DateUtils.localToUtc(DateUtils.endOfDay(date)))

    /** The rows registered (local time) from [fromMillis] on, oldest first. */
    fun getWeights(fromMillis: Long): List<WeightImmutable> =
        weightDao.getFrom(DateUtils.localToUtc(Date(fromMillis))).map { it.toWeight().toWeightImmutable() }

    /** The rows registered between two instants (both included), oldest first, on every change. */
    fun observeInRange(startMillis: Long, endMillis: Long): Flow<List<WeightImmutable>> =
        weightDao.observeBetween(DateUtils.localToUtc(Date(startMillis)), DateUtils.localToUtc(Date(endMillis)))
            .map { rows -> rows.map { it.toWeight().toWeightImmutable() } }
}
