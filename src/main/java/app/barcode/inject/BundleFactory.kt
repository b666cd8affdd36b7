package app.barcode.inject

import android.os.Bundle
import navigation.NavigationHelper

/**
 * Argument bundles under the name SwitchInvoker builds them by (LoginOptionsFragment opened from
 * sign-up: bundleOfBooleans("ARGS_IS_FROM_WELCOME", "ARGS_CUSTOM_PROVIDER", false, false)). Area s9d4.
 */
object BundleFactory {
    /** A Bundle with two boolean flags, the same two-key builder as NavigationHelper.bundleOfFlags. */
    fun bundleOfBooleans(firstKey: String, secondKey: String, first: Boolean, second: Boolean): Bundle =
        NavigationHelper.bundleOfFlags(firstKey, secondKey, first, second)
}
