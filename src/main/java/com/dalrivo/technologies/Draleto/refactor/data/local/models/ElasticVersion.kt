package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable

/** A version of the food search index, stored as the app last received it; databaseID names it. */
data class ElasticVersion(
    val databaseID: Int? = null
) : Serializable {

    companion object {
        /**
         * The index version the searches send: the newest one the app received (highest
         * databaseID), or null when none is stored, so the server uses its default. Every
         * country searches the same versions; [draletoUtils] is the caller's SupportHelper.
         */
        fun fetchElasticVersionToUse(
            elasticVersions: List<ElasticVersion>,
            draletoUtils: Any,
            country: String
        ): ElasticVersion? = elasticVersions.filter { it.databaseID != null }.maxByOrNull { it.databaseID!! }
    }
}
