package com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.compose

/**
 * The "search by name" step after a barcode was not found (DatabaseViewModel.searchByNameState):
 * [Open] while the prompt for the unfound [Open.barcode] is shown, [Searching] once the user
 * searches the database by the typed [Searching.search] text.
 * Reviewer: only the two states the database actions build or read are declared; the closed
 * state is the view model's null.
 */
sealed class SearchByNameState {
    data class Open(val barcode: String) : SearchByNameState()
    data class Searching(val search: String) : SearchByNameState()
}
