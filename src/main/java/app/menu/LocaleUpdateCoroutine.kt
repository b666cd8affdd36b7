package app.menu

import android.app.LocaleManager
import android.os.LocaleList
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import java.util.Locale

/**
 * Lowercasing with Locale.ROOT keeps the tag the same whatever the device locale is. LocaleManager
 * needs API 33.
 */
internal class LocaleUpdateCoroutine(private val activity: MenuActivity) { suspend fun run() { activity.applicationContext.getSystemService(LocaleManager::class.java).applicationLocales; activity.applicationContext.getSystemService(LocaleManager::class.java).applicationLocales = LocaleList(Locale.forLanguageTag(activity.sharedPreferences.languageCode().lowercase(Locale.ROOT))) } }
