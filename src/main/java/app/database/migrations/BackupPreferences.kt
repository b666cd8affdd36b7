package app.database.migrations

import android.content.Context
import android.content.SharedPreferences

/**
 * The account backup kept apart from AppPreferences (its own preferences file, so clearing the
 * app preferences on logout leaves it): the email and sign-in provider of the last account.
 */
class BackupPreferences(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("BACKUP_PREFERENCES", Context.MODE_PRIVATE)

    fun savedEmail(): String? = prefs.getString("BACKUP_EMAIL", null)

    /** The saved email under the name the login email step reads it by (same value as [savedEmail]). */
    fun backupEmail(): String? = savedEmail()

    fun saveEmail(value: String?) = prefs.edit().putString("BACKUP_EMAIL", value).apply()

    fun savedProvider(): String? = prefs.getString("BACKUP_PROVIDER_ID", null)

    fun saveProvider(value: String?) = prefs.edit().putString("BACKUP_PROVIDER_ID", value).apply()

    /** The name shown for the last account ("BACKUP_ACCOUNT_NAME"), null until one is stored. */
    fun savedAccountName(): String? = prefs.getString("BACKUP_ACCOUNT_NAME", null)

    /** The custom user id kept for attribution ("CUSTOM_ID"), null until one is stored. */
    val customId: String? get() = prefs.getString("CUSTOM_ID", null)

    /** The backed-up copy of the custom user id ("BACKUP_CUSTOM_ID"). */
    val backupCustomId: String? get() = prefs.getString("BACKUP_CUSTOM_ID", null)
}
