package app.user

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** Reads parts of a user's preferences the way the macro-goal editors change them in place. */
object UserPreferencesHelper {
    /**
     * The user's calories-and-macros preferences (the object itself, so setting its goals changes
     * the user). Throws NullPointerException when the user has no preferences, as the caller's own
     * `preferences!!` read just before does.
     */
    @JvmStatic
    fun caloriesAndMacros(user: User): CaloriesAndMacrosPreferences = user.preferences!!.caloriesAndMacrosPreference
}
