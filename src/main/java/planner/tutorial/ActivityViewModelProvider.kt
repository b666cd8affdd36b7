/*
 * Returns, on each call, one ViewModel component of the activity hosting LogItemBottomSheet: its
 * ViewModelStore, its default creation extras or its default factory, chosen by providerKind;
 * requireActivity throws when the sheet has no activity.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet

class ActivityViewModelProvider(
    private val sheet: LogItemBottomSheet,
    private val providerKind: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (providerKind) {
            0, 3, 6, 9, 10, 13, 18, 21 -> {
                val viewModelStore = sheet.requireActivity().viewModelStore
                viewModelStore
            }
            1, 4, 7, 11, 14, 16, 19, 22 -> {
                sheet.requireActivity().defaultViewModelCreationExtras
            }
            else -> {
                val defaultFactory = sheet.requireActivity().defaultViewModelProviderFactory
                defaultFactory
            }
        }
    }
}
