package app.config

/**
 * The app's languages (two-letter code, EN the fallback) as the plan page names them: the enum
 * [config.AppLanguages].
 */
typealias AppLanguage = config.AppLanguages
