package app.continuation

import app.healthconnect.UserSession
import app.weight.data.DateUtils
import app.weight.data.WeightLocalDataSource
import app.weight.data.ZalreTecRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportCSVData
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportUiData
import javax.inject.Inject

/**
 * Imports the picked file: the weights of the days inside the chosen range are saved, one per
 * day (the last row of a day wins), replacing what the app held for those days; the body fat too
 * when the user chose to import body measures.
 */
class CsvParseUseCase @Inject constructor(
    private val weightLocalDataSource: WeightLocalDataSource,
    private val zalreTecRepository: ZalreTecRepository,
) {

    /** The number of weights saved; a missing file, range or user is an error. */
    fun submit(uiState: ImportUiData?, importCSVData: ImportCSVData?, appName: String?): Response<Int> = try {
        val file = requireNotNull(importCSVData?.fileData) { "No import file" }
        val start = requireNotNull(importCSVData?.fetchRealStartDate()) { "No start date" }
        val end = requireNotNull(importCSVData?.fetchRealEndDate()) { "No end date" }
        val userID = requireNotNull(UserSession.user?.userID?.takeIf { it.isNotEmpty() }) { "No user" }
        // Weights are stored in kg (modelsViews.Weight); the unit the user picked for the file is
        // "kilograms", "pounds" or "stones" (the import screen's unit sheet).
        val factor = when (uiState?.selectedWeightUnit) {
            "pounds" -> 0.45359237
            "stones" -> 6.35029318
            else -> 1.0
        }
        // The picked app names the source; appName (importSubmit's sourceApp) only when none is picked.
        val source = uiState?.selectedApp ?: appName
        val rows = CsvWeights.read(file).filter { it.date in start..end }.associateBy { it.date }.values
        val weights = rows.filter { it.weight != null }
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
        if (uiState?.canImportBodyMeasures == true) {
            // Source 0: entered by the user (ZalreTec); the id follows the weight's, one per day.
            zalreTecRepository.insertAll(rows.filter { it.bodyFat != null }.map { row ->
                val day = DateUtils.toDate(row.date)
                ZalreTec(WeightModel.generateWeightID(day, userID),
                    DateUtils.localToUtc(WeightModel.fetchRegistrationDateInThePast(day)), row.bodyFat, 0)
            }, userID)
        }
        Response.Success(weights.size)
    } catch (e: Exception) {
        Response.Error(e)
    }
}
