package app.core.language

/** The app language (AppLanguage.current, "es", "en" …) under the package UiActionLambda2 imports it from. */
typealias AppLanguage = settings.AppLanguage
