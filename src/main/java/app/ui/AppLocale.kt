package app.ui

/** The app language (AppLocale.current, "es", "en" …) under the name the note calendar imports it by. */
typealias AppLocale = settings.AppLanguage
