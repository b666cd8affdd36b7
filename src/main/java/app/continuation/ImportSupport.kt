package app.continuation

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import app.healthconnect.UserSession
import app.weight.data.DateUtils
import app.weight.data.WeightLocalDataSource
import app.weight.data.ZalreTecRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportDataHealthConnectResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportDataInfo
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportHealthConnectBodyFat
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportHealthConnectWeight
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportCSVData
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportUiData
import java.time.Instant
import java.util.Date
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * Reads what Health Connect holds to import: every weight and body-fat record the app may read,
 * as the app's Weight / ZalreTec (dates in UTC like the saved rows), with their summary.
 */
class ImportDataRepository @Inject constructor(
    private val context: Context,
    private val weightLocalDataSource: WeightLocalDataSource,
) {

    suspend fun fetchImportData(): Response<ImportDataHealthConnectResponse> = try {
        val client = HealthConnectClient.getOrCreate(context)
        val granted = client.permissionController.getGrantedPermissions()
        val range = TimeRangeFilter.before(Instant.now())
        val weights = if (HealthPermission.getReadPermission(WeightRecord::class) in granted) {
            readAllRecords(client, WeightRecord::class, range).map { record ->
                val date = DateUtils.localToUtc(Date.from(record.time))
                ImportHealthConnectWeight(Weight(uid = record.metadata.id, value = record.weight.inKilograms,
                    registrationDateUTC = date, source = "healthConnect"))
            }
        } else emptyList()
        val bodyFats = if (HealthPermission.getReadPermission(BodyFatRecord::class) in granted) {
            readAllRecords(client, BodyFatRecord::class, range).map { record ->
                // Source 2: from a device.
                ImportHealthConnectBodyFat(ZalreTec(record.metadata.id, DateUtils.localToUtc(Date.from(record.time)),
                    record.percentage.value, 2))
            }
        } else emptyList()
        val days = (weights.map { DateUtils.toLocalDate(it.weight.fetchRealRegistrationDate()) } +
            bodyFats.mapNotNull { it.zalreTec.fetchRealRegistrationDate()?.let(DateUtils::toLocalDate) }).distinct().sorted()
        val saved = if (days.isEmpty()) emptySet() else weightLocalDataSource
            .getWeights(DateUtils.toDate(days.first()).time)
            .map { DateUtils.toLocalDate(it.fetchRealRegistrationDate()) }.toSet()
        Response.Success(
            ImportDataHealthConnectResponse(
                importWeights = weights,
                importBodyFats = bodyFats,
                importDataInfo = ImportDataInfo(
                    defaultStartDate = days.firstOrNull(),
                    defaultEndDate = days.lastOrNull(),
                    totalDaysWithData = days.size,
                    haveWeights = weights.isNotEmpty(),
                    haveBodyFat = bodyFats.isNotEmpty(),
                    conflictDates = days.filter { it in saved },
                ),
            )
        )
    } catch (e: Exception) {
        Response.Error(e)
    }

    private suspend fun <T : Record> readAllRecords(
        client: HealthConnectClient,
        type: KClass<T>,
        range: TimeRangeFilter,
    ): List<T> {
        val records = mutableListOf<T>()
        var token: String? = null
        do {
            val response = client.readRecords(ReadRecordsRequest(type, range, pageToken = token))
            records += response.records
            token = response.pageToken
        } while (!token.isNullOrEmpty())
        return records
    }
}

/** Picks the source app of an import (no caller reaches a member yet). */
class AppSelectionUseCase @Inject constructor()

/**
 * Saves a Health Connect import: the weights (one per day, the last of a day wins) and the
 * body-fat records of the chosen range. Guess (reviewer): named a tracker by the view model's
 * field (analytics); it saves through the weight and body-measure repositories.
 */
class ImportAnalyticsTracker @Inject constructor(
    private val weightLocalDataSource: WeightLocalDataSource,
    private val zalreTecRepository: ZalreTecRepository,
) {

    /** The number of weights saved; a missing user is an error. */
    fun submitHealthConnect(
        uiData: ImportUiData?,
        importCSVData: ImportCSVData?,
        appName: String?,
        weight: List<ImportHealthConnectWeight>,
        bodyMeasures: List<ImportHealthConnectBodyFat>,
    ): Response<Int> = try {
        val userID = requireNotNull(UserSession.user?.userID?.takeIf { it.isNotEmpty() }) { "No user" }
        val source = uiData?.selectedApp ?: appName ?: "healthConnect"
        val weights = weight.map { it.weight }.filter { it.value != null }
            .sortedBy { it.registrationDateUTC }
            .associateBy { DateUtils.toLocalDate(it.fetchRealRegistrationDate()) }.values
            .map {
                WeightModel(WeightModel.generateWeightID(it.fetchRealRegistrationDate(), userID), userID,
                    it.value!!, it.registrationDateUTC, emptyList<Any?>(), source)
            }
        weights.forEach { weightLocalDataSource.deleteDay(DateUtils.utcToLocal(it.registrationDateUTC)) }
        weightLocalDataSource.saveAllSafely(weights)
        zalreTecRepository.insertAll(bodyMeasures.map { it.zalreTec }, userID)
        Response.Success(weights.size)
    } catch (e: Exception) {
        Response.Error(e)
    }
}
