package locale

// The progress tab's view model is built with one; it takes its locale from AppConfig instead.
class LocaleProvider
