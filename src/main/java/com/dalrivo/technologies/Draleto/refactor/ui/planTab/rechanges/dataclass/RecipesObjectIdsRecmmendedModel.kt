package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import java.io.Serializable

/** The ids of the recipes the suggestion model recommended. */
data class RecipesObjectIdsRecmmendedModel(
    val objectIds: List<String> = emptyList()
) : Serializable
