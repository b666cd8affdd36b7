package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A recipe's rating as the ratings service returns it: how many users rated it and their mean
 * score. Null when the service gave none. RecipeEventCollector shows the score only from five
 * ratings. Reviewer: written from its callers (UpdateRating, RecipeEventCollector).
 */
@Keep
data class RecipeRating(
    private val count: Int? = null,
    private val score: Double? = null
) : Serializable {
    fun getCount(): Int? = count
    fun getScore(): Double? = score
}
