package app.continuation

import app.weight.data.DateUtils
import app.weight.data.WeightLocalDataSource
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportValidationDtoResponse
import java.io.File
import javax.inject.Inject

/**
 * Checks a picked import file: which days it holds (ISO dates, oldest first), which fields
 * ("weight", "bodyFat") and which of those days already have a weight saved in the app.
 */
class CsvReadUseCase @Inject constructor(private val weightLocalDataSource: WeightLocalDataSource) {

    /** The file's name with what it holds; an unreadable file is an error. [appName] is the file's import type. */
    fun validate(file: File, appName: String): Response<Pair<String, ImportValidationDtoResponse>> = try {
        val rows = CsvWeights.read(file).sortedBy { it.date }
        val days = rows.map { it.date }.distinct()
        val fields = buildList {
            if (rows.any { it.weight != null }) add("weight")
            if (rows.any { it.bodyFat != null }) add("bodyFat")
        }
        val saved = if (days.isEmpty()) emptySet() else weightLocalDataSource
            .getWeights(DateUtils.toDate(days.first()).time)
            .map { DateUtils.toLocalDate(it.fetchRealRegistrationDate()) }.toSet()
        Response.Success(
            file.name to ImportValidationDtoResponse(
                dates = days.map { it.toString() },
                fields = fields,
                conflictDates = days.filter { it in saved }.map { it.toString() },
            )
        )
    } catch (e: Exception) {
        Response.Error(e)
    }
}
