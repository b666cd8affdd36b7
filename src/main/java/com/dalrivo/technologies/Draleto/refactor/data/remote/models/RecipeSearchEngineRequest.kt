package com.dalrivo.technologies.Draleto.refactor.data.remote.models

/** The body of a recipe search (elastic/recipe-search): the text, how many hits, the language. */
data class RecipeSearchEngineRequest(
    val query: String,
    val size: Int,
    val language: String
)
