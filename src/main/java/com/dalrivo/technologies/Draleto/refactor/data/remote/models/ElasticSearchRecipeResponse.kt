package com.dalrivo.technologies.Draleto.refactor.data.remote.models

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.RecipeElasticV2

/** The hits of a recipe search (elastic/recipe-search). */
data class ElasticSearchRecipeResponse(
    val hits: List<RecipeHit> = emptyList()
)

/** One recipe hit; the field keeps the index's key name. */
data class RecipeHit(
    val _source: RecipeElasticV2
)
