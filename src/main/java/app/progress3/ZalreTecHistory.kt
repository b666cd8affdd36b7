/*
 * Reads body measures for an id into a map keyed by formatted registration date, and writes lists
 * of them back through the user repository. Reading never throws to the caller, since failures
 * become an empty map, while saving passes failures on.
 */
package app.progress3

import android.util.Log
import config.AppConfig
import app.healthconnect2.UserRepository
import countries.CountryCodes
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import java.time.format.DateTimeFormatter
import app.weight.data.DateUtils

class ZalreTecHistory(
    private val repository: UserRepository
) {
    suspend fun getBodyMeasuresByDate(longId: Long): Map<String, ZalreTecImmutable> {
        return try {
            // Day-month-year pattern in the locale mapped from the configured language, used to
            // build every map key.
            val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.localeOf(AppConfig.language))
            // A failed read is logged and gives an empty list and so an empty map.
            val bodyMeasuresList = try {
                repository.zalreTecDataSource.getBodyMeasures(longId)
            } catch (e: Exception) {
                Log.e("WeightsHistorical", "fail", e)
                listOf<ZalreTecImmutable>()
            }
            // Insertion order follows the list, and a second measure on the same day replaces the
            // first under that key.
            val bodyMeasuresMutableMap: MutableMap<String, ZalreTecImmutable> = LinkedHashMap()
            for (body in bodyMeasuresList) {
                // A measure without a registration date throws here, and the outer catch then
                // returns an empty map, discarding every entry and not just that one.
                val date = body.fetchRealRegistrationDate()!!
                val dateLocal = DateUtils.toLocalDate(date)
                val dateString = dateLocal.format(formatter)
                bodyMeasuresMutableMap[dateString] = body
            }
           bodyMeasuresMutableMap
        } catch (e: Exception) {
            Log.e("WeightsHistorical", "fail", e)
            mapOf()
        }
    }


    suspend fun saveBodyMeasures(bodyMeasures: List<ZalreTecImmutable>) {
        try {
            // Failures are printed and passed on to the caller.
            repository.insertBodyMeasures(bodyMeasures)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
}
