/*
 * Wraps a view action for later invocation: kind 0 shows the popup menu, and any other kind shows
 * the favourite options.
 */
package app.recipe

import android.view.View

class ViewAction(
    private val fragment: RecipeDescriptionBottomSheet,
    private val view: View,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> fragment.showPopupMenu(view)
            1 -> fragment.showFavoriteOptions(view)
            else -> fragment.showFavoriteOptions(view)
        }
    }
}
