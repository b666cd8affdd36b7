package app.locale

/**
 * The list of the device's locales as Compose text takes it (StateHolder.currentLocales builds it from
 * android.os.LocaleList.getDefault() and caches it until the platform list changes).
 * Reviewer: joined by alias to Compose's own locale list, whose constructor (a list of locales) and
 * element type the caller uses.
 */
typealias LocaleListCompat = androidx.compose.ui.text.intl.LocaleList

/** One device locale of [LocaleListCompat], wrapping a java.util.Locale (Compose's own Locale). */
typealias LocaleItem = androidx.compose.ui.text.intl.Locale
