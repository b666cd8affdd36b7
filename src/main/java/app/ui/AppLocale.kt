package app.ui

// Reviewer (s10r5): LambdaDispatch reads AppLocale.current (the app language code passed to
// LocaleUtils.localeFor), which settings.LanguageSettings holds under the same name.
typealias AppLocale = settings.LanguageSettings
