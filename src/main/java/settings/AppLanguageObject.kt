package settings

/**
 * The language the app runs in, as the progress goal card reads it (AppLanguage.current): the same
 * code as [appLanguage] (the default locale's language, "es", "en" …). It can differ from the
 * user's own language setting.
 */
object AppLanguage {
    val current: String
        get() = appLanguage
}
