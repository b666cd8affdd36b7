/*
 * Recipe image as two strings, with fullSize read from the full_size JSON key.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import json.JsonKey

data class RecipeImage(
    val thumbnail: String,
    @JsonKey("full_size") val fullSize: String
)
