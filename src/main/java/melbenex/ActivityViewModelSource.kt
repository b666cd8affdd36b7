/*
 * Supplies, by kind, the hosting activity's ViewModelStore (0), default CreationExtras (1) or
 * default factory (other kinds), scoping view models to the activity.
 */
package melbenex

class ActivityViewModelSource(
private val owner: MelbeNexFragment,
        private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> owner.requireActivity().viewModelStore
            1 -> owner.requireActivity().defaultViewModelCreationExtras
            else -> owner.requireActivity().defaultViewModelProviderFactory
        }
    }
}
