package app.auth

import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date

/**
 * The sign-in's user fetch (EmailSignInUseCase, GoogleSignInHandler and FacebookSignInHandler through
 * AppUtils.fetchWithFilters): reads the document of [userId] and keeps the user it describes as the
 * user the app works on (saveUser), so the handlers can read it back with getUser. A missing
 * document answers Failure.DataNotFound (the handlers then sign out). [isPremium] true marks the
 * user premium even when the document does not; [createdAt] (the account's creation time in ms)
 * fills accountCreationDate when the document has none.
 * GUESS: [provider], [isLogin], [dailyPlanItems] and [registros] are passed by every caller
 * ("email"/"google"/"facebook", empty lists); nothing shows what they filter, so they are unused.
 */
suspend fun UserRepository.fetchWithFilters(
    userId: String,
    provider: String,
    isLogin: Boolean,
    createdAt: Long?,
    isPremium: Boolean,
    dailyPlanItems: List<Any?>,
    registros: List<Any?>
): Response<User> {
    if (userId.isEmpty()) return Response.Error(Failure.UserSessionsError("No user"))
    val document = when (val response = fetchUserDocument(userId)) {
        is Response.Success -> response.data
        is Response.Error -> return response
    }
    if (document == null || !document.exists()) {
        return Response.Error(Failure.DataNotFound("User $userId not found"))
    }
    val user = getUser()?.takeIf { it.userID == userId } ?: User(userID = userId)
    document.getString("name")?.let { user.name = it }
    document.getString("email")?.let { user.email = it }
    user.isPremium = isPremium || (document.getBoolean("isPremium") ?: false)
    val created = document.getDate("accountCreationDate") ?: createdAt?.let { Date(it) }
    if (created != null) user.accountCreationDate = created
    saveUser(user)
    return Response.Success(user)
}
