package app.melvera

import filters.RecipeFilterType

/**
 * Sets the list sort chosen in the saved-rechanges sort popup; null clears it (the popup toggles
 * a sort off when it is picked again). The popup reads the current choice back from selectedSort.
 */
fun RechangeViewModel.updateFilterType(filterType: RecipeFilterType?) {
    selectedSort.value = filterType
}
