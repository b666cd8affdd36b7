package prefs

/** The preference writers under the name the onboarding screens call them by. */
typealias PreferencesEditor = PreferenceUtils
