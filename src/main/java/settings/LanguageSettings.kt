package settings

/**
 * The language the app runs in, as WeightScreens reads it for its month names
 * (LanguageSettings.language) and ProgressComposables for its dates (LanguageSettings.current,
 * through the app.user alias): the same code as [appLanguage] and AppLanguage.current.
 */
object LanguageSettings {
    val language: String
        get() = appLanguage

    val current: String
        get() = appLanguage
}
