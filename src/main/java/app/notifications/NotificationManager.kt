package app.notifications

import android.content.Context
import android.net.Uri
import android.os.Build
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Builds the support message the menu opens when a user without an email reports a problem: a
 * mailto URI to support in the user's language, with the user's country, OS and app version,
 * premium state and id in the body. The menu reads it as `repository.userStore` and
 * `repository.uriBuilder`.
 */
class NotificationManager @Inject constructor(
    @ApplicationContext private val context: Context,
    val userStore: UserRepository,
) {
    val repository: NotificationManager get() = this
    val uriBuilder: NotificationManager get() = this

    fun buildUrl(user: User): String = supportMailUrl(context, user)

    companion object {
        /** The support mailto URI for [user] (see the class comment), for callers without an instance. */
        @JvmStatic
        fun supportMailUrl(context: Context, user: User): String {
        val address = if (user.language == "ES") "soporte@company.example" else "support@company.example"
        val appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        } catch (e: Exception) {
            ""
        }
        val body = "\n\n\n\nUser data:\n Country: ${user.country}\n OS: Android ${Build.VERSION.RELEASE}\n" +
            " App version: $appVersion\n Premium: ${if (user.isPremium) "Yes" else "No"}\n User ID: ${user.userID}"
        return "mailto:$address?subject=${Uri.encode("Support")}&body=${Uri.encode(body)}"
        }
    }
}
