package session

import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.PreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RepetitiveMealModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import serialization.toJsonString
import javax.inject.Inject

/**
 * The signed-in user as the app keeps it while running (UserSession), with the repetitive meals
 * also kept in the preferences JSON.
 */
class SessionManager2 @Inject constructor(
    private val appPreferences: AppPreferences
) {

    /** The signed-in user, or null when nobody is signed in. */
    fun getUser(): User? = UserSession.user

    /** The signed-in user; fails with UserSessionsError when nobody is signed in. */
    fun readUser(): User = getUser() ?: throw Failure.UserSessionsError("No user")

    /** The signed-in user under the name the remote user sync reads it by (null when signed out). */
    fun currentUser(): User? = getUser()

    /** The signed-in user's preferences in their stored form, null without a user or preferences. */
    fun currentPreferences(): PreferencesModel? = getUser()?.preferences?.toModel()

    /** The signed-in user's id; fails with UserSessionsError when nobody is signed in. */
    fun getUserId(): String = readUser().userID

    /** Keeps [user] as the signed-in user; [source] names the caller. */
    fun saveUser(user: User, source: String) {
        UserSession.user = user
    }

    /** Sets the signed-in user's repetitive meals and saves them to the preferences. */
    fun saveRepetitiveMeals(repetitiveMeals: List<RepetitiveMealModel>) {
        val meals = ArrayList(repetitiveMeals)
        UserSession.user?.let { it.repetitiveMeal = meals }
        appPreferences.setRepetitiveMealUserList(toJsonString(meals))
    }
}
