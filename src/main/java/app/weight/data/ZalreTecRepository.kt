package app.weight.data

import com.dalrivo.technologies.Draleto.refactor.data.local.dao.BodyMesureDao
import com.dalrivo.technologies.Draleto.refactor.data.local.models.BodyMesureModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Date
import javax.inject.Inject
import config.AppConfig
import countries.CountryCodes
import java.time.format.DateTimeFormatter

/**
 * The user's body measures (ZalreTec), keyed by id, in the BodyMesureModel table (BodyMesureDao).
 * As in WeightLocalDataSource, registrationDate is the local wall-clock time written as UTC, so
 * local bounds go through DateUtils.localToUtc. The table keeps no status or source, so measures
 * read back have status 0 and no source.
 */
class ZalreTecRepository @Inject constructor(private val bodyMesureDao: BodyMesureDao) {

    /** Inserts the measures of the user [userID]; one with the same id is replaced. */
    fun insertAll(measures: List<ZalreTec>, userID: String) =
        bodyMesureDao.insertAll(measures.map { BodyMesureModel.fromZalreTec(it, userID) })

    /** Inserts rows already built for their user; one with the same id is replaced. */
    fun insertAll(models: List<BodyMesureModel>) = bodyMesureDao.insertAll(models)

    /** Removes the measure with [id]. */
    fun delete(id: String) = bodyMesureDao.delete(id)

    /** The measures registered (local time) between two instants, oldest first. */
    fun inRange(startMillis: Long, endMillis: Long): List<ZalreTec> =
        bodyMesureDao.getBetween(toStored(startMillis), toStored(endMillis)).map { it.toZalreTec() }

    /** A local instant as the table stores it; the open ends (Long.MIN_VALUE/MAX_VALUE) stay as they are. */
    private fun toStored(millis: Long): Date =
        if (millis == Long.MAX_VALUE || millis == Long.MIN_VALUE) Date(millis) else DateUtils.localToUtc(Date(millis))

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
        bodyMesureDao.observeBetween(toStored(startMillis), toStored(endMillis))
            .map { rows -> rows.map { it.toZalreTec().toZalreTecImmutable() } }
}
