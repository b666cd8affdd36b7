package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable

/** A version of the food search index, stored as the app last received it; databaseID names it. */
data class ElasticVersion(
    val databaseID: Int? = null
) : Serializable
