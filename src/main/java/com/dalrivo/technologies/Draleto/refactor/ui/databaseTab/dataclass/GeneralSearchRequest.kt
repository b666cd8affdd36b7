package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * The fields of one general search, as the search callables send them: how many hits, the text,
 * the user's country and languages, the verified-only and own-database filters, and the user
 * (for the premium flag).
 */
data class GeneralSearchRequest(
    val size: Int,
    val search: String,
    val country: String,
    val search_verified: Boolean,
    val language: String,
    val databaseLanguage: String,
    val searchInOwnDatabase: Boolean,
    val user: User
)
