package viewmodel

import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsResult.TeamsResultFragment

/**
 * A Function0 subclass that dispatches based on an integer index:
 *
 *  – For index == 0 or 3: returns requireActivity().viewModelStore
 *  – For index == 1 or 4: returns requireActivity().defaultViewModelCreationExtras
 *  – For any other index: returns requireActivity().defaultViewModelProviderFactory
 *
 * @param fragment the TeamsResultFragment whose activity we’ll call.
 * @param index which member to return.
 */
class ActivityViewModelLambda(
    private val fragment: TeamsResultFragment,
    private val index: Int
) : Function0<Any?> {

    /**
     * Every call reads from requireActivity(), which throws if the fragment is not attached at
     * that moment.
     */
    override fun invoke(): Any {
        return when (index) {
            0, 3 -> fragment.requireActivity().viewModelStore
            1, 4 -> fragment.requireActivity().defaultViewModelCreationExtras
            // Index 2 and any index outside 0..4 both return the provider factory.
            2    -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
