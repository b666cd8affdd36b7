package app.navigation

/**
 * Keys the app's NavBackStack holds: the Navigation 3 key type (androidx.navigation3.runtime.NavKey),
 * which the polymorphic serializer encodes.
 */
typealias BackStackKey = androidx.navigation3.runtime.NavKey
