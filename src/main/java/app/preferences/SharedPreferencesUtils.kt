package app.preferences

/**
 * The shared-preference helpers (putBoolean: store and apply) that the database tab names
 * SharedPreferencesUtils; they live in app.control.BundleFactory.
 */
typealias SharedPreferencesUtils = app.control.BundleFactory
