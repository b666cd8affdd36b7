package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import java.io.Serializable

/** The ids of the recipes the suggestion model recommended. */
data class RecipesObjectIdsRecmmendedModel(
    val objectIds: List<String> = emptyList(),
    /** When the list was last emptied (epoch ms); RechangeBottomSheet empties it on Mondays after that day. */
    val lastClearDateTimeMilis: Long = 0L
) : Serializable
