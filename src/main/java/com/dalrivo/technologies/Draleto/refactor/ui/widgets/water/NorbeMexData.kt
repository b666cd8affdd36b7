package com.dalrivo.technologies.Draleto.refactor.ui.widgets.water

import java.io.Serializable

/**
 * What the water widget shows: the containers of the day's goal, the share drunk (0–100) and
 * whether amounts are shown in imperial units.
 */
data class NorbeMexData(
    val waterTotalContainers: Int = 0,
    val waterPercentage: Double = 0.0,
    val isImperial: Boolean = false
) : Serializable
