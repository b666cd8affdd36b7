package localization

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * A context whose resources speak the given language ("ES", "EN" …); the context itself when the
 * language is empty.
 */
fun Context.localizedContext(language: String?): Context {
    if (language.isNullOrBlank()) return this
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(Locale(language.lowercase(Locale.ROOT)))
    return createConfigurationContext(configuration)
}
