/*
 * Returns the hosting activity's view-model store for kind 0, its default creation extras for kind
 * 1, or its default view-model provider factory for any other kind.
 */
package adapters

import com.dalrivo.technologies.Draleto.refactor.ui.activities.updateDescription.UpdateDescriptionFragment

class ActivityViewModelGetter(
    val owner: UpdateDescriptionFragment,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> owner.requireActivity().viewModelStore
            1 -> owner.requireActivity().defaultViewModelCreationExtras
            else -> owner.requireActivity().defaultViewModelProviderFactory
        }
    }
}
