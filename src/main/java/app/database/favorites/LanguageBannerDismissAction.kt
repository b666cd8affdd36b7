/*
 * A callback for the language banner whose kind picks the action. Kind 0 reports whether the
 * user's language is English; any other kind removes the language row from the DatabaseAdapter and
 * records in shared preferences that the banner was closed.
 */
package app.database.favorites

class LanguageBannerDismissAction(
    private val owner: DatabaseAdapter,
    private val kind: Int
) : Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> owner.user.language.uppercase() == "EN"
        else -> run {
            owner.removeLanguageItem()
            val prefs = owner.preferencesManager.sharedPreferences.prefs
            val editor = prefs.edit()
            editor.putBoolean("chooseYourOwnLanguageBannerHasBeenClosed", true).apply()
            editor.apply()
            Unit
        }
    }
}
