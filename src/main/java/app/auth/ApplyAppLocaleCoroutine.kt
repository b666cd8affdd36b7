/*
 * Sets the per-app locale via LocaleManager to one locale built from the stored language tag,
 * logging the prior list.
 */
package app.auth

import android.app.LocaleManager
import android.os.LocaleList
import java.util.Locale

fun applyAppLocaleCoroutine(repository: UserSessionChecker) {
    // Read before the assignment, so the printed value is the old setting.
    val currentAppLocales = repository.appContext.getSystemService(LocaleManager::class.java)!!.applicationLocales
    repository.appContext.getSystemService(LocaleManager::class.java)!!
        .applicationLocales =
        LocaleList(
            Locale.forLanguageTag(
                repository.appPreferences.getAppLanguage().lowercase()
            )
        )
    println("currentAppLocales $currentAppLocales")
}
