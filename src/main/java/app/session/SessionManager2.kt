package app.session

import app.healthconnect.UserSession
import app.healthconnect2.UserRepository
import app.menu.StateBase
import app.prefs.PrefsHolder
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.DailyRecordDao
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/**
 * The menu's user session: the signed-in user as loaded, updates of that user (kept locally and
 * written to the user's document), and the one-time move of stored daily records to the current
 * format.
 */
class SessionManager2 @Inject constructor(
    val userRepository: UserRepository,
    private val dailyRecordDao: DailyRecordDao,
    /** The app's preferences; the post-purchase migration (MigrationFlowSuspendLambda) clears its flags there. */
    val prefsHolder: PrefsHolder,
) {
    /** The menu reads the session's update calls through `repository`. */
    val repository: SessionManager2 get() = this

    /** The menu's refresh reads the user reload as `wrapper.wrapper.refresh()`. */
    val wrapper: SessionManager2 get() = this

    /**
     * Reads the user's document again and takes its premium state into the loaded user.
     */
    suspend fun refresh() {
        val user = UserSession.user ?: return
        val response = userRepository.fetchUserDocument(user.userID)
        if (response is Response.Success) {
            response.data?.getBoolean("isPremium")?.let { user.isPremium = it }
        }
    }

    /** The loaded user, or null before sign-in; read synchronously. */
    fun getCurrentUser(): User? = UserSession.user

    /**
     * Keeps [user] as the user the app works on and writes it over the user's document (fields
     * not in the object stay).
     */
    suspend fun updateUser(user: User): Response<Boolean> = try {
        userRepository.saveUser(user)
        val uid = user.userID.takeIf { it.isNotEmpty() }
        if (uid != null) {
            FirebaseFirestore.getInstance().collection("Usuarios").document(uid)
                .set(user, SetOptions.merge()).await()
        }
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Loading, then Success once the stored daily records are in the current format, or Failure
     * with the exception that stopped it. Records are rewritten only while the session says they
     * still need it; the flag is cleared after a successful pass.
     */
    fun migrationFlow(): Flow<StateBase<Boolean>> = flow {
        emit(StateBase.Loading)
        try {
            if (UserSession.needsMigration) {
                val records = dailyRecordDao.getAllRelations().map { it.dailyRecordModel }
                dailyRecordDao.upsertDailyRecords(records)
                UserSession.needsMigration = false
            }
            emit(StateBase.Success(true))
        } catch (e: Exception) {
            emit(StateBase.Failure(e))
        }
    }.flowOn(Dispatchers.IO)
}
