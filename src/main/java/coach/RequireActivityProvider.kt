/*
 * Supplies view-model plumbing from the host activity; requireActivity throws when the fragment is
 * not attached, so invoke must run only after attachment.
 */
package coach

import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment

class RequireActivityProvider(private val fragment: DraletoCoachFragment, private val kind: Int): () -> Any {
    // Kinds cycle through the host activity's store, creation extras and factory.
    override fun invoke(): Any {
        // Kinds outside both lists, including values above 16 or negative ones, get the factory.
        return when (kind) {
            0, 3, 6, 9, 12, 15 -> fragment.requireActivity().viewModelStore
            1, 4, 7, 10, 13, 16 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
