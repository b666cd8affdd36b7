package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

/**
 * The scored items a Tallaria text search returned, handed to the log view model's state.
 */
data class TallariaSearchResults(
    val items: List<RegularItemResults> = emptyList(),
)
