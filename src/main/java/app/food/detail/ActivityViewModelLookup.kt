/*
 * Maps an integer kind to an object taken from the fragment's host activity, or to the fragment
 * itself. Kinds 0 to 17 cycle through the same three results by their remainder modulo 3:
 * remainder 0 gives the view model store, 1 the default creation extras and 2 the default factory.
 * Each call reads the activity afresh, so nothing is cached between invocations, and any kind
 * outside 0 to 17 falls through to the fragment.
 */
package app.food.detail

// Supplies the activity-scoped view model store, creation extras or factory, chosen by kind
class ActivityViewModelLookup(
    private val fragment: FoodDetailFragment,
    private val kind: Int
) : Function0<Any> {
    /**
     * Every activity branch goes through requireActivity, which throws IllegalStateException when
     * the fragment is not attached, so call this only while the fragment has a host activity.
     */
    override fun invoke(): Any {
        // Worked example: kind 7 leaves remainder 1, so it returns the creation extras; kind 14
        // leaves remainder 2 and returns the factory; kind 18 or -1 matches no branch and returns
        // the fragment.
        when (kind) {
            0 -> {
                val viewModelStore = fragment.requireActivity().viewModelStore
                return viewModelStore
            }

            1 -> {
                // Kinds 1, 4, 7, 10, 13 and 16 all return these extras.
                val defaultViewModelCreationExtras =
                    fragment.requireActivity().defaultViewModelCreationExtras
                return defaultViewModelCreationExtras
            }

            2 -> {
                // Kinds 2, 5, 8, 11, 14 and 17 all return this factory.
                val defaultViewModelProviderFactory =
                    fragment.requireActivity().defaultViewModelProviderFactory
                return defaultViewModelProviderFactory
            }

            // Same result as kind 0; kinds 0, 3, 6, 9, 12 and 15 all return the store.
            3 -> {
                val viewModelStore = fragment.requireActivity().viewModelStore
                return viewModelStore
            }

            4 -> {
                val defaultViewModelCreationExtras =
                    fragment.requireActivity().defaultViewModelCreationExtras
                return defaultViewModelCreationExtras
            }

            5 -> {
                val defaultViewModelProviderFactory =
                    fragment.requireActivity().defaultViewModelProviderFactory
                return defaultViewModelProviderFactory
            }

            6 -> {
                val viewModelStore = fragment.requireActivity().viewModelStore
                return viewModelStore
            }

            7 -> {
                val defaultViewModelCreationExtras =
                    fragment.requireActivity().defaultViewModelCreationExtras
                return defaultViewModelCreationExtras
            }

            8 -> {
                val defaultViewModelProviderFactory =
                    fragment.requireActivity().defaultViewModelProviderFactory
                return defaultViewModelProviderFactory
            }

            9 -> {
                val viewModelStore = fragment.requireActivity().viewModelStore
                return viewModelStore
            }

            10 -> {
                val defaultViewModelCreationExtras =
                    fragment.requireActivity().defaultViewModelCreationExtras
                return defaultViewModelCreationExtras
            }

            11 -> {
                val defaultViewModelProviderFactory =
                    fragment.requireActivity().defaultViewModelProviderFactory
                return defaultViewModelProviderFactory
            }

            12 -> {
                val viewModelStore = fragment.requireActivity().viewModelStore
                return viewModelStore
            }

            13 -> {
                val defaultViewModelCreationExtras =
                    fragment.requireActivity().defaultViewModelCreationExtras
                return defaultViewModelCreationExtras
            }

            14 -> {
                val defaultViewModelProviderFactory =
                    fragment.requireActivity().defaultViewModelProviderFactory
                return defaultViewModelProviderFactory
            }

            15 -> {
                val viewModelStore = fragment.requireActivity().viewModelStore
                return viewModelStore
            }

            16 -> {
                val defaultViewModelCreationExtras =
                    fragment.requireActivity().defaultViewModelCreationExtras
                return defaultViewModelCreationExtras
            }

            17 -> {
                val defaultViewModelProviderFactory =
                    fragment.requireActivity().defaultViewModelProviderFactory
                return defaultViewModelProviderFactory
            }

            else -> {
                // Returned with no activity lookup, so a caller that expects a store, extras or
                // factory must pass a kind from 0 to 17.
                return fragment
            }
        }
    }
}
