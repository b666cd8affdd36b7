/*
 * Reads the stored app language and sets it as the app-wide locale through the system
 * LocaleManager.
 */
package app.menu

import android.app.LocaleManager
import android.os.LocaleList
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import java.util.Locale

internal class LocaleUpdateCoroutine(private val activity: MenuActivity) {
    /** Applies the app language the user picked (nothing while none is stored). */
    suspend fun run() {
        val localeManager = activity.applicationContext.getSystemService(LocaleManager::class.java) ?: return
        // Lowercasing with Locale.ROOT keeps the tag independent of the device's current locale.
        val language = activity.sharedPreferences.getAppLanguage().lowercase(Locale.ROOT)
        if (language.isNotEmpty()) localeManager.applicationLocales = LocaleList(Locale.forLanguageTag(language))
    }
}
