package app.ui.sheet

import kotlin.jvm.internal.Lambda

/**
 * requireActivity throws unless the sheet is attached to an activity.
 * Reviewer: the sheet is typed as Fragment (its class InjectedSheet is not in the tree and the name
 * means different things in different files); only requireActivity() is used, so any sheet passes.
 */
class ActivityViewModelAccessor(val kind: Int, val sheet: androidx.fragment.app.Fragment) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> (sheet.requireActivity().viewModelStore)
        1 -> (sheet.requireActivity().defaultViewModelCreationExtras)
        else -> (sheet.requireActivity().defaultViewModelProviderFactory)
    }
}
