package app.healthconnect2

import android.content.Context
import android.util.Log
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import app.weight.data.WeightLocalDataSource
import app.weight.data.ZalreTecRepository
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.BodyMesureDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.WeightDao
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/**
 * The signed-in user: the copy the app works on (kept in [UserSession] once loaded) and the
 * user's document in Firestore, `Usuarios/{uid}`, whose fields the settings screens update one
 * by one.
 */
class UserRepository @Inject constructor(
    val context: Context,
    val appPreferences: AppPreferences,
    private val firestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val weightDao: WeightDao,
    private val bodyMesureDao: BodyMesureDao,
) {

    /** The user's document; the id is the loaded user's, else the signed-in account's. */
    private fun userDocument(userId: String? = null): DocumentReference? {
        val uid = userId?.takeIf { it.isNotEmpty() }
            ?: UserSession.user?.userID?.takeIf { it.isNotEmpty() }
            ?: firebaseAuth.currentUser?.uid
            ?: return null
        return firestore.collection("Usuarios").document(uid)
    }

    /** The user's preferences, as the account screens read them. */
    val preferences: AppPreferences get() = appPreferences

    // The user the app works on

    /** The loaded user, or null before sign-in. */
    suspend fun getUser(): User? = UserSession.user

    suspend fun currentUser(): User? = getUser()

    /** The signed-in user, for callers that need one (BelderiaImproveLogger); throws when none is. */
    suspend fun fetchUserModel(): User = getUser() ?: throw IllegalStateException("No signed-in user")

    suspend fun getCurrentUser(): User? = getUser()

    suspend fun fetchUser(): User? = getUser()

    suspend fun fetchCurrentUser(): User? = getUser()

    suspend fun getUserRegistered(): User? = getUser()

    /** Keeps [user] as the user the app works on. */
    suspend fun saveUser(user: User) {
        UserSession.user = user
    }

    suspend fun updateUser(user: User) = saveUser(user)

    // The user's document

    suspend fun fetchUserDocument(userId: String): Response<DocumentSnapshot?> = try {
        val document = userDocument(userId) ?: throw Failure.UserSessionsError("No user")
        Response.Success(document.get().await())
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * The user's document as stored remotely; a null or empty [userId] means the loaded user's
     * (RemoteResultChecker checks with it that the remote document is there).
     */
    suspend fun fetchRemoteData(userId: String?): Response<DocumentSnapshot?> = try {
        val document = userDocument(userId) ?: throw Failure.UserSessionsError("No user")
        Response.Success(document.get().await())
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** The user's document, read for its "perfectWeeks" list. */
    suspend fun fetchPerfectWeeks(): Response<DocumentSnapshot> = try {
        val document = userDocument() ?: throw Failure.UserSessionsError("No user")
        Response.Success(document.get().await())
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Writes [fields] into the user's document (other fields stay). When a [User] is passed along,
     * it is also kept as the user the app works on.
     */
    suspend fun updateUserFields(fields: Map<String, Any?>, user: Any? = null): Response<Boolean> = try {
        val document = userDocument() ?: throw Failure.UserSessionsError("No user")
        @Suppress("UNCHECKED_CAST")
        document.update(fields as Map<String, Any>).await()
        if (user is User) saveUser(user)
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    suspend fun updatePreferences(fields: Map<String, Any?>, user: Any? = null) = updateUserFields(fields, user)

    /** updateUserFields under the name CustomNoteTagsUpdater calls it by. */
    suspend fun updateUser(fields: Map<String, Any?>, user: User?) = updateUserFields(fields, user)

    suspend fun updateUserPreferences(fields: Map<String, Any?>, user: Any? = null) = updateUserFields(fields, user)

    suspend fun saveConfig(fields: Map<String, Any?>) = updateUserFields(fields)

    /** updateUserFields under the names the planner jobs call it by. */
    suspend fun update(item: Map<String, Any?>, currentUser: User?) = updateUserFields(item, currentUser)

    suspend fun syncPlanMember(dataToUpdate: Map<String, Any?>, user: User?) = updateUserFields(dataToUpdate, user)

    /**
     * Writes the water settings [fields] (selectedContainerType, selectedContainerVolume in litres,
     * selectedNumberOfContainers) into the user's document under preferences.waterPreferences, as
     * the fasting settings go under preferences.fastPreferences. Guess: with [merge] each field is
     * written on its own and the other water fields stay; without it the water map is replaced by
     * [fields].
     */
    suspend fun updateWaterPreferences(fields: Map<String, Any?>, merge: Boolean): Response<Boolean> =
        if (merge) updateUserFields(fields.mapKeys { "preferences.waterPreferences.${it.key}" })
        else updateUserFields(mapOf("preferences.waterPreferences" to fields))

    // ---- Members callers use (session 8, q5) ----

    /**
     * This repository as the local / remote / user-dao source callers reach through it
     * (localDataSource.appPreferences, remote.getCurrentUser(), userDao.getUser()): it holds the
     * app preferences and the user the app works on, and reads the user's remote document itself.
     */
    val localDataSource: UserRepository get() = this

    val remote: UserRepository get() = this

    val userDao: UserRepository get() = this

    /** updateUserFields under the names the sync jobs call it by; [merge] is not used (fields are always merged). */
    suspend fun updateUserData(fields: Map<String, Any?>, @Suppress("UNUSED_PARAMETER") merge: Boolean) = updateUserFields(fields)

    suspend fun updateFields(fields: Map<String, Any?>) = updateUserFields(fields)

    /** Writes the settings [fields] (ejercicioConfig, nivelActividadFisica …) into the user's document; see updateUserData. */
    suspend fun saveUserSettings(fields: Map<String, Any?>, merge: Boolean) = updateUserData(fields, merge)

    /** Uploads the user's perfect weeks (the "perfectWeeks" list of the user's document) and keeps [user]. */
    suspend fun updatePerfectWeeks(user: User) =
        updateUserFields(hashMapOf("perfectWeeks" to (user.perfectWeeks ?: emptyList()).map { it.toPerfectWeekFirebase() }), user)

    /** The user the app works on (ResumeContinuation's fetch); [userId] null means the loaded one. */
    suspend fun fetchUserData(@Suppress("UNUSED_PARAMETER") userId: String?): User? = getUser()

    /**
     * Saves a body [measure] locally and, when the user [hasAccess] (premium), uploads it too.
     * GUESS (reviewer): the upload is tied to hasAccess; isOnBoarding is not used by the callers' path.
     */
    suspend fun saveMeasure(measure: ZalreTec, hasAccess: Boolean, @Suppress("UNUSED_PARAMETER") isOnBoarding: Boolean): Response<Boolean> {
        val saved = saveZalreTec(measure)
        if (saved !is Response.Success<*> || !hasAccess) return saved
        return uploadZalreTec(measure)
    }

    // ---- end of q5 members ----

    // The user's weights

    /** The local weight rows (see WeightLocalDataSource). */
    val weightDataSource: WeightLocalDataSource get() = WeightLocalDataSource(weightDao)

    /**
     * Stores [weight] for the signed-in user. With [replaceDay] set, the other weights of the
     * same local day are dropped first (one weight per user and day).
     */
    suspend fun saveWeight(weight: Weight, replaceDay: Boolean): Response<Boolean> = try {
        val userId = UserSession.user?.userID?.takeIf { it.isNotEmpty() } ?: firebaseAuth.currentUser?.uid
            ?: throw Failure.UserSessionsError("No user")
        if (replaceDay) weightDataSource.deleteDay(weight.fetchRealRegistrationDate())
        weightDataSource.saveAllSafely(listOf(weight.toModel(userId)))
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    // The user's body measures

    /** The local body measures (see app.weight.data.ZalreTecRepository). */
    val zalreTecDataSource: ZalreTecRepository get() = ZalreTecRepository(bodyMesureDao)

    /** Stores [measure]; a measure with the same id is replaced. */
    suspend fun saveZalreTec(measure: ZalreTec): Response<Boolean> = try {
        zalreTecDataSource.insertAll(listOf(measure), localUserId())
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Stores [measure] (ZalreTecSaver's insert); the same as [saveZalreTec]. */
    suspend fun insertZalreTec(measure: ZalreTec): Response<Boolean> = saveZalreTec(measure)

    /**
     * Uploads [measure] into the user's document, under its id in the "bodyMeasures" subcollection
     * (a later upload of the same id replaces it). Guess: the subcollection name is not named by
     * any caller.
     */
    suspend fun uploadZalreTec(measure: ZalreTec): Response<Boolean> = try {
        val document = userDocument() ?: throw Failure.UserSessionsError("No user")
        val measures = document.collection("bodyMeasures")
        val measureDocument = if (measure.id.isEmpty()) measures.document() else measures.document(measure.id)
        measureDocument.set(measure).await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Stores the measures (a history read elsewhere); ones with the same id are replaced. */
    suspend fun insertBodyMeasures(measures: List<ZalreTecImmutable>) =
        zalreTecDataSource.insertAll(measures.map { it.toZalreTec() }, localUserId())

    /** The user the local rows belong to: the loaded user's id, else the signed-in account's. */
    private fun localUserId(): String =
        UserSession.user?.userID?.takeIf { it.isNotEmpty() } ?: firebaseAuth.currentUser?.uid
            ?: throw Failure.UserSessionsError("No user")

    /** The measures registered between two instants (epoch ms, local time), oldest first. */
    suspend fun getBodyMeasures(startMillis: Long, endMillis: Long): Response<List<ZalreTec>> =
        Response.Success(zalreTecDataSource.inRange(startMillis, endMillis))

    /** Logs that [source] was called. */
    fun logCall(source: String) {
        Log.d("UserRepository", "call: $source")
    }

    /**
     * Asks the backend to push the notification of [type] (e.g. "teamCreado") for the signed-in
     * user. Guess: no caller names the function; this goes through the "pushNotificationToUsers"
     * Cloud Function the referral notifications use, with the type and the user's id. Errors are
     * logged and swallowed: the action that triggered the notification already happened.
     */
    suspend fun sendNotification(type: String) {
        try {
            val uid = UserSession.user?.userID?.takeIf { it.isNotEmpty() } ?: firebaseAuth.currentUser?.uid
            val data = hashMapOf<String, Any>("type" to type, "userID" to (uid ?: ""))
            com.google.firebase.functions.FirebaseFunctions.getInstance()
                .getHttpsCallable("pushNotificationToUsers").call(data).await()
        } catch (e: Exception) {
            Log.e("UserRepository", "sendNotification $type", e)
        }
    }
}
