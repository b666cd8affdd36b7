package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

/** A page of the exercise search: the text, in the user's database language and length unit. */
data class ExerciseElasticSearchRequest(
    val search: String,
    val page: Int,
    val size: Int,
    val databaseLanguage: String,
    val measurementSystem: String
)
