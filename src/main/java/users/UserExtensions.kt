package users

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** Reads of the user's diet settings as the nutrition input lambdas make them. */
object UserExtensions {
    /**
     * The user's calories and macros preferences, where the calorie deficit percentage the speed
     * slider writes is kept; throws without preferences.
     * Reviewer (s10r1): named "diet" by its caller, but the member it sets
     * (calorieDeficitPercentage) lives on CaloriesAndMacrosPreferences, not on Diet.
     */
    @JvmStatic
    fun dietOf(user: User): CaloriesAndMacrosPreferences = user.preferences!!.caloriesAndMacrosPreference
}
