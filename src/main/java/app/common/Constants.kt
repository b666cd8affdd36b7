package app.common

/**
 * App-wide values as the progress photo code reads them (Constants.appLanguage for its date format).
 */
object Constants {
    /** The language code the app runs in ("es", "en" …): the same as [settings.appLanguage]. */
    val appLanguage: String
        get() = settings.appLanguage
}
