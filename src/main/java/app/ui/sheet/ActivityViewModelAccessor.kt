package app.ui.sheet

import kotlin.jvm.internal.Lambda

/**
 * requireActivity throws unless the sheet is attached to an activity.
 */
class ActivityViewModelAccessor(val kind: Int, val sheet: InjectedSheet) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> (sheet.requireActivity().viewModelStore)
        1 -> (sheet.requireActivity().defaultViewModelCreationExtras)
        else -> (sheet.requireActivity().defaultViewModelProviderFactory)
    }
}
