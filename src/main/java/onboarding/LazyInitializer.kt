package onboarding

import androidx.fragment.app.Fragment

/**
 * Initializer of the target-weight screen's lazy arguments; [kind] selects which one:
 * 0 = whether the screen runs in the custom flow ("isCustomFlow", false when absent),
 * 1 = the tracking mode passed on from the personal-data screen ("trackingMode", "" when absent).
 */
class LazyInitializer(private val fragment: Fragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.arguments?.getBoolean("isCustomFlow", false) ?: false
        1 -> fragment.arguments?.getString("trackingMode").orEmpty()
        else -> throw IllegalArgumentException("LazyInitializer kind $kind")
    }
}
