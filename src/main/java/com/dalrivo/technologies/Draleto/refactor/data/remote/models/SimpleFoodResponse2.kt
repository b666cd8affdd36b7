package com.dalrivo.technologies.Draleto.refactor.data.remote.models

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood

/**
 * Food suggestions from the planner API, grouped as the reply groups them (one inner list per
 * suggestion group).
 */
data class SimpleFoodResponse2(
    val foods: List<List<PlannerFood>>
)
