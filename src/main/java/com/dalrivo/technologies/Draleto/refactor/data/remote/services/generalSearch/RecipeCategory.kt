/*
 * Data model for a recipe category: its display name, icon image and slug.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

data class RecipeCategory(
    val name: String,
    val icon: Image,
    val slug: String
)
