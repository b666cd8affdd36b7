package app.core.locale

/** The locale helpers (localeOf, toLocale …) under the package UiActionLambda2 imports them from. */
typealias LocaleUtils = utils.LocaleUtils
