package userdata

/** The app's language settings (AppSettings.language, "es", "en" …) under the package the progress cards import them from. */
typealias AppSettings = settings.LanguageSettings
