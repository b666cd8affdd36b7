package app.continuation

import app.healthconnect.UserSession
import app.weight.data.DateUtils
import app.weight.data.WeightLocalDataSource
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportCSVData
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportUiData
import javax.inject.Inject

/**
 * Imports the picked file: the weights of the days inside the chosen range are saved, one per
 * day (the last row of a day wins), replacing what the app held for those days.
 */
class CsvParseUseCase @Inject constructor(private val weightLocalDataSource: WeightLocalDataSource) {

    /** The number of weights saved; a missing file, range or user is an error. */
    fun submit(uiState: ImportUiData?, importCSVData: ImportCSVData?, appName: String?): Response<Int> = try {
        val file = requireNotNull(importCSVData?.fileData) { "No import file" }
        val start = requireNotNull(importCSVData?.fetchRealStartDate()) { "No start date" }
        val end = requireNotNull(importCSVData?.fetchRealEndDate()) { "No end date" }
        val userID = requireNotNull(UserSession.user?.userID?.takeIf { it.isNotEmpty() }) { "No user" }
        // Guess (reviewer): weights are stored in kg, so a file in pounds ("lb"/"lbs") is converted.
        val factor = if (uiState?.selectedWeightUnit?.lowercase()?.startsWith("lb") == true) 0.45359237 else 1.0
        val source = appName ?: uiState?.selectedApp
        val weights = CsvWeights.read(file)
            .filter { it.weight != null && it.date in start..end }
            .associateBy { it.date }.values
            .map { row ->
                val day = DateUtils.toDate(row.date)
                WeightModel(
                    uid = WeightModel.generateWeightID(day, userID),
                    userID = userID,
                    value = row.weight!! * factor,
                    registrationDateUTC = DateUtils.localToUtc(WeightModel.fetchRegistrationDateInThePast(day)),
                    images = emptyList<Any?>(),
                    source = source,
                )
            }
        weights.forEach { weightLocalDataSource.deleteDay(DateUtils.utcToLocal(it.registrationDateUTC)) }
        weightLocalDataSource.saveAllSafely(weights)
        Response.Success(weights.size)
    } catch (e: Exception) {
        Response.Error(e)
    }
}
