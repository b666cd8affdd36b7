package settings

import config.AppConfig

/** The language code the app runs in ("es", "en" …). */
val appLanguage: String
    get() = AppConfig.language
