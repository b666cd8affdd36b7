package ui.configureplan

import androidx.fragment.app.Fragment

/**
 * Reads one launch flag of the number-of-meals screen from its arguments, for a `lazy`: kind 0 is
 * "ARGS_IS_BOTTOMSHEET" (shown as a bottom sheet), kind 1 "ARGS_IS_FROM_FASTING" (opened from
 * fasting). A missing flag reads false.
 */
class FlagInitializer(private val fragment: Fragment, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        val key = if (kind == 0) "ARGS_IS_BOTTOMSHEET" else "ARGS_IS_FROM_FASTING"
        return fragment.arguments?.getBoolean(key, false) ?: false
    }
}
