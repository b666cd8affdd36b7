package app.data.enums

import settings.appLanguage

/** The app's language for date formats (CheckInScreenKt): the same code as settings.appLanguage. */
object LocaleSettings {
    val locale: String
        get() = appLanguage
}
