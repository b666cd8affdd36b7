package app.healthconnect2

import app.healthconnect.UserSession
import app.ui.screens.FastDao
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.fast.FastModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FastPreferences
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * The user's fasts: the copies kept in the Room database (FastModel, through [fastDao]) and the
 * documents of `Usuarios/{uid}/fasts`, one per fast with the fast's uid as id. The fasting
 * settings live in the user's document (preferences.fastPreferences).
 */
class FastRepository(
    private val fastDao: FastDao,
    private val firestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val userRepository: UserRepository,
) {

    private fun userId(): String? =
        UserSession.user?.userID?.takeIf { it.isNotEmpty() } ?: firebaseAuth.currentUser?.uid

    private fun fastsCollection(): CollectionReference? {
        val uid = userId() ?: return null
        return firestore.collection("Usuarios").document(uid).collection("fasts")
    }

    private fun Fast.toMap(): Map<String, Any?> = mapOf(
        "uid" to uid,
        "startDateUTC" to startDateUTC,
        "endDateUTC" to endDateUTC,
        "finishDateUTC" to finishDateUTC,
        "duration" to duration,
        "status" to status,
        "entryType" to entryType,
    )

    private fun DocumentSnapshot.toFast(): Fast? {
        val start = getDate("startDateUTC") ?: return null
        val end = getDate("endDateUTC") ?: return null
        return Fast(
            uid = getString("uid") ?: id,
            startDateUTC = start,
            endDateUTC = end,
            finishDateUTC = getDate("finishDateUTC"),
            duration = getDouble("duration"),
            status = getString("status") ?: "none",
            entryType = getString("entryType"),
        )
    }

    /** The fasts stored on the device, oldest start first. */
    suspend fun fastingList(): List<Fast> = withContext(Dispatchers.IO) {
        fastDao.getAllModels().map { it.toFast() }.sortedBy { it.startDateUTC }
    }

    /**
     * Downloads the user's fasts and stores them on the device; when the download fails the
     * stored ones are answered.
     */
    suspend fun loadFasts(): Response<List<Fast>> = try {
        val collection = fastsCollection() ?: throw Failure.UserSessionsError("No user")
        val remote = collection.get().await().documents.mapNotNull { it.toFast() }
        withContext(Dispatchers.IO) { fastDao.insertAll(remote.map { FastModel.fromFast(it) }) }
        Response.Success(remote.sortedBy { it.startDateUTC })
    } catch (e: Exception) {
        e.printStackTrace()
        try {
            Response.Success(fastingList())
        } catch (local: Exception) {
            Response.Error(local)
        }
    }

    /** The fast in progress (the latest one with status "inProgress" that has started), or null. */
    suspend fun getFastInProgress(): Fast? = withContext(Dispatchers.IO) {
        fastDao.getModelWithStatusBefore("inProgress", app.weight.data.DateUtils.localToUtc(java.util.Date()))?.toFast()
    }

    /** Stores the fast on the device and in its document. */
    suspend fun saveFast(fast: Fast): Response<Boolean> = try {
        withContext(Dispatchers.IO) { fastDao.insertFastModel(FastModel.fromFast(fast)) }
        fastsCollection()?.document(fast.uid)?.set(fast.toMap(), SetOptions.merge())?.await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Writes the changes of the last fast (its end, length and status) locally and remotely. */
    suspend fun updateLastFast(fast: Fast): Response<Boolean> = try {
        withContext(Dispatchers.IO) {
            val model = FastModel.fromFast(fast)
            if (fastDao.getByUid(fast.uid) != null) fastDao.updateFastModel(model) else fastDao.insertFastModel(model)
        }
        fastsCollection()?.document(fast.uid)?.set(fast.toMap(), SetOptions.merge())?.await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Writes the fasting settings into the user's document and into the loaded user. */
    suspend fun updateFastPreferences(fastPreferences: FastPreferences): Response<Boolean> {
        val user = userRepository.getUser()
        user?.preferences?.fastPreferences = fastPreferences
        return userRepository.updatePreferences(
            mapOf(
                "preferences.fastPreferences" to mapOf(
                    "enabled" to fastPreferences.enabled,
                    "isActive" to fastPreferences.isActive,
                    "startTime" to fastPreferences.startTime,
                    "endTime" to fastPreferences.endTime,
                    "startDate" to fastPreferences.startDate,
                    "trackingStartDate" to fastPreferences.trackingStartDate,
                )
            ),
            user
        )
    }
}
