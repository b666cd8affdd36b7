/*
 * Hands a LoggedDaysStreakFragment one part of its host activity's view-model setup, chosen by
 * index: 0 and 3 give the store, 1 and 4 the default creation extras, and any other index the
 * default factory.
 */
package onboarding

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.LoggedDaysStreakFragment

class ActivityStoreProvider(
    private val fragment: LoggedDaysStreakFragment,
    private val index: Int
) : () -> Any {

    /**
     * Each call reads the activity again through requireActivity, so it throws unless the fragment
     * is attached.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
