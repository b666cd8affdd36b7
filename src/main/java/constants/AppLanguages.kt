package constants

/**
 * The database language the language chooser row hands back (ActionDispatcherPending 18, reading
 * its languageCode): config.AppLanguages, the enum ChooseYourLanguageItem and the database list
 * are built on.
 */
typealias AppLanguages = config.AppLanguages
