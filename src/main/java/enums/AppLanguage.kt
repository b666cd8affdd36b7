package enums

/**
 * The app's languages (two-letter code, EN the fallback) as the progress screen names them: the
 * enum [config.AppLanguages].
 */
typealias AppLanguage = config.AppLanguages
