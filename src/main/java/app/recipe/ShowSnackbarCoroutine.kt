/*
 * Shows a snackbar on the fragment's binding root with a resource string and a second resource id.
 */
package app.recipe

import utils.ViewUtils

internal suspend fun showSnackbarCoroutine(fragment: RecipeBottomSheetFragment2) {
    val root = fragment.binding.root
    ViewUtils.showSnackbar(fragment, root, fragment.getString(2132018865), 2131232913)
}
