package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

/** A single picture of the search index (a recipe category's icon): its address. */
data class Image(
    val url: String = ""
)
