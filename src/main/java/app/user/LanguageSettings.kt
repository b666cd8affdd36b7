package app.user

/** The app's running language under the name ProgressComposables imports; see settings.LanguageSettings. */
typealias LanguageSettings = settings.LanguageSettings
