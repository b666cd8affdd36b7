package extensions

import java.io.Serializable

/** User helpers as the calorie settings screen calls them (CalorieSettingsScreen). */
object UserExtensions {

    /** A deep copy of [value] (the user), so the sheet edits a copy and not the shown user. */
    @JvmStatic
    fun deepCopy(value: Serializable): Any = helpers.deepCopy(value)
}
