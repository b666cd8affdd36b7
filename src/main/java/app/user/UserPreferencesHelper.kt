package app.user

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** Reads of the user's preferences as the goal editors make them. */
object UserPreferencesHelper {
    /** The user's calories and macros preferences (the goals the editor writes); throws without preferences. */
    @JvmStatic
    fun caloriesAndMacros(user: User) = user.preferences!!.caloriesAndMacrosPreference
}
