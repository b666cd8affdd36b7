package app.database

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

/**
 * The cancel button of the "delete favourite" dialog (UiActionLambda2 kind 3): nothing is deleted,
 * and the favourites row at [index] is rebound so it shows again as it was, the way the same case
 * rebinds it when the item cannot be deleted. [kind] only tells the call sites apart.
 */
class DeleteFavoriteCancelAction(
    private val fragment: DatabaseFragment,
    private val index: Int,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        fragment.binding.favoritesRecyclerView.adapter?.notifyItemChanged(index)
    }
}
