package app.healthconnect2

import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.LogServices
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Date
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

/**
 * The user's attribution: the self-reported attribution survey (Firestore
 * `SelfReportedAttribution`, saved through [LogServices]; the last document id is kept in the
 * preferences as REPORTED_ATRIBUTION_DOCUMENT), the traffic status on the user's document, and the
 * week of daily records pulled after sign-in.
 */
class AttributionRepository @Inject constructor(
    private val logServices: LogServices,
    val userRepository: UserRepository,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val preferences: AppPreferences,
    private val firestore: FirebaseFirestore,
) {

    /** The log service, as the photo-recipe improve logging sends its records (BelderiaImproveLogger). */
    val service: LogServices get() = logServices

    private fun surveys() = firestore.collection(LogServices.REPORTED_ATRIBUTION_DIALOG)

    /** Saves a survey; on success its document id is kept as the user's reported attribution. */
    suspend fun uploadSurvey(survey: HashMap<String, Any>): Response<String> {
        val response = logServices.saveReportedAtributionDialog(survey)
        if (response is Response.Success) {
            preferences.prefs.edit().putString("REPORTED_ATRIBUTION_DOCUMENT", response.data).apply()
        }
        return response
    }

    /**
     * Links the kept survey document to the signed-in user ("userID", and "source" when given).
     * Without a kept document there is nothing to link: Success(false).
     */
    suspend fun syncAttribution(source: String? = null): Response<Boolean> = try {
        val documentId = preferences.reportedAttributionDocument
        val user = userRepository.getUser() ?: throw Failure.UserSessionsError("No user")
        if (documentId.isEmpty()) {
            Response.Success(false)
        } else {
            val fields = hashMapOf<String, Any>("userID" to user.userID)
            if (source != null) fields["source"] = source
            surveys().document(documentId).update(fields).await()
            Response.Success(true)
        }
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** syncAttribution with the source the caller names. */
    suspend fun sync(source: String): Response<Boolean> = syncAttribution(source)

    /** The last seven days of records, pulled onto the device (only the local copies with [justFetchLocalDb]). */
    suspend fun fetchWeeklyWaterRecords(justFetchLocalDb: Boolean): Response<List<DailyRecord>> {
        val end = Date()
        val start = Date(end.time - 7L * 24 * 60 * 60 * 1000)
        return dailyRecordRepository.fetchDailyRecordsInRange(justFetchLocalDb, start, end)
    }

    /** Writes the traffic status code and its source into the user's document. */
    suspend fun updateTrafficStatus(trafficStatusCode: Int, trafficSource: String): Response<Boolean> =
        userRepository.updateUserFields(mapOf("trafficStatus" to trafficStatusCode, "trafficSource" to trafficSource))

    /** The signed-in user's survey documents. */
    suspend fun loadAttributions(): Response<List<DocumentSnapshot>> = try {
        val user = userRepository.getUser() ?: throw Failure.UserSessionsError("No user")
        Response.Success(surveys().whereEqualTo("userID", user.userID).get().await().documents)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** One page ([pageSize] documents, 20 by default) of the user's survey documents. */
    suspend fun fetchAttributionPage(page: Int, pageSize: Int?): Response<List<DocumentSnapshot>> {
        val size = pageSize ?: 20
        return when (val all = loadAttributions()) {
            is Response.Success -> Response.Success(all.data.drop(page * size).take(size))
            is Response.Error -> all
        }
    }

    /** The survey documents with the given ids (the kept one when null), by id; missing ones are left out. */
    suspend fun loadAttributionCache(documentIds: List<String>?): Response<LinkedHashMap<String, DocumentSnapshot>> {
        val map = LinkedHashMap<String, DocumentSnapshot>()
        val ids = documentIds ?: listOf(preferences.reportedAttributionDocument).filter { it.isNotEmpty() }
        for (id in ids) {
            when (val doc = logServices.fetchReportedAtributionDialog(id)) {
                is Response.Success -> if (doc.data.exists()) map[id] = doc.data
                is Response.Error -> return doc
            }
        }
        return Response.Success(map)
    }

    /** Deletes a survey document (the kept one when null) and forgets the kept id and type. */
    suspend fun clearAttributions(documentId: String?): Response<Boolean> = try {
        val id = documentId ?: preferences.reportedAttributionDocument
        if (id.isNotEmpty()) surveys().document(id).delete().await()
        preferences.prefs.edit().remove("REPORTED_ATRIBUTION_DOCUMENT").remove("REPORTED_ATRIBUTION_TYPE").apply()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Saves the options a user picked (of the survey [type], on screen [source]) as a survey. */
    suspend fun recordAttribution(type: String?, options: List<String>?, source: String?, user: User?): Response<String> {
        val survey = hashMapOf<String, Any>(
            "type" to (type ?: preferences.reportedAttributionType),
            "options" to (options ?: emptyList<String>()),
            "source" to (source ?: ""),
            "userID" to (user ?: userRepository.getUser())?.userID.orEmpty(),
            "date" to Date(),
        )
        return uploadSurvey(survey)
    }
}
