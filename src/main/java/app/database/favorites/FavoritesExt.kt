package app.database.favorites

import android.os.Bundle
import androidx.core.os.bundleOf
import app.control.BundleFactory

/** A Bundle holding two String arguments ([firstKey] to [first], [secondKey] to [second]). */
fun BundleFactory.createBundle(firstKey: String, first: String?, secondKey: String, second: String?): Bundle =
    bundleOf(firstKey to first, secondKey to second)
