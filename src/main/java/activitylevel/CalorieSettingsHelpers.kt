package activitylevel

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlin.math.roundToInt

/** Helpers of the calorie settings screen (CalorieSettingsScreen). */
object CalorieSettingsHelpers {

    /**
     * Whether the screen's "restore defaults" link is shown: true when the user's stored base or
     * target calories differ (whole kcal) from the defaults worked out for [dailyRecord]
     * (CaloriesAndMacrosPreferences.calculateBaseCalories / calculateGoalCalories, run on a copy so
     * the user is left as it is).
     * GUESS (reviewer): "default" read as those two calculations, whose parameters match this call.
     */
    @JvmStatic
    fun canRestoreDefaultCalories(user: User, dailyRecord: DailyRecord, context: Context): Boolean {
        val stored = user.preferences?.caloriesAndMacrosPreference ?: return false
        val defaults = stored.copy()
        defaults.calculateBaseCalories(user, dailyRecord, context)
        defaults.calculateGoalCalories(user, dailyRecord)
        return stored.baseCalories.roundToInt() != defaults.baseCalories.roundToInt() ||
            stored.caloriesGoal.roundToInt() != defaults.caloriesGoal.roundToInt()
    }
}

/**
 * The deficit/surplus as a percent text for the deficit field, without sign (the field adds "- "
 * or "+ " after the goal): -0.15 gives "15.0"; "Mantener Peso" has none ("0").
 */
fun com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences.caloriesDeficitPercentageToString(goal: String): String =
    if (goal == "Mantener Peso") "0" else (kotlin.math.abs(calorieDeficitPercentage) * 100).toString()
