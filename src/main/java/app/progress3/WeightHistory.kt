/*
 * Builds a map from formatted registration date to weight for the given id, reading the weights
 * through the user repository's weight data source and returning an empty map when anything fails.
 */
package app.progress3

import android.util.Log
import config.AppConfig
import app.healthconnect2.UserRepository
import countries.CountryCodes
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import java.time.format.DateTimeFormatter
import app.weight.data.DateUtils

class WeightHistory(
    private val repository: UserRepository
) {
    suspend fun getWeightsByDate(longId: Long): Map<String, WeightImmutable> {
        // The outer catch covers formatter creation and date conversion, so the method returns an
        // empty map instead of throwing.
        return try {
            // Day-month-year pattern in the locale mapped from the configured language; both the
            // key text and key equality depend on it.
            val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.localeOf(AppConfig.language))
            // A failed read is logged and gives an empty list and so an empty map.
            val weightList = try {
                repository.weightDataSource.getWeights(longId)
            } catch (e: Exception) {
                Log.e("WeightsHistorical", "fail", e)
                listOf<WeightImmutable>()
            }
            val weightMutableMap: MutableMap<String, WeightImmutable> = LinkedHashMap()
            // Keys follow list order, and a later weight on the same day overwrites the earlier
            // one under that date string.
            for (weight in weightList) {
                val date = weight.fetchRealRegistrationDate()
                val dateLocal = DateUtils.toLocalDate(date)
                val dateString = dateLocal.format(formatter)
                weightMutableMap[dateString] = weight
            }
           weightMutableMap
        } catch (e: Exception) {
            Log.e("WeightsHistorical", "fail", e)
            mapOf()
        }
    }

}
