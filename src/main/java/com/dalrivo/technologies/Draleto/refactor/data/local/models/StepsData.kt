package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable

/**
 * The steps walked on a day and the day's step goal.
 */
data class StepsData(
    val count: Int,
    val target: Int
) : Serializable
