package navhost

/**
 * The fragment's NavController lookup (NavHostLookup.findNavController(fragment)) as callers import
 * it; the app's own helper with that member is navigation.NavigationHelper, joined here.
 */
typealias NavHostLookup = navigation.NavigationHelper
