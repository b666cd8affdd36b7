package bundles

import android.os.Bundle

// Callers import bundles.booleanBundleOf (s11f5).

/** A bundle holding two booleans: [value1] under [key1] and [value2] under [key2]. */
fun booleanBundleOf(key1: String, key2: String, value1: Boolean, value2: Boolean): Bundle =
    Bundle().apply {
        putBoolean(key1, value1)
        putBoolean(key2, value2)
    }
