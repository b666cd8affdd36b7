package com.dalrivo.technologies.Draleto.refactor.ui.widgets.water

import java.io.Serializable

/**
 * What the water widget shows: the containers of the day's goal, the share drunk (a fraction,
 * 0.5 = half of the goal; the widget animates from [lastPercentage] to it) and whether amounts
 * are shown in imperial units.
 */
data class NorbeMexData(
    val waterTotalContainers: Int = 0,
    var waterPercentage: Float = 0f,
    val isImperial: Boolean = false,
    // Fields the widget provider reads (NorbeMexProvider): with no signed-in user the widget is
    // not redrawn; containerType 0 bottle, 1 glass, 2 cup (unknown falls back to bottle);
    // waterContainerMl is one container's size in ml and waterTotalMl the day's goal in ml (shown
    // as is in metric units). isInteractionByUser marks a change made from the widget, which is
    // animated from lastPercentage (the share shown before it).
    val isLogged: Boolean = false,
    val containerType: Int = 0,
    val waterContainerMl: Double = 0.0,
    val waterTotalMl: Double = 0.0,
    val isInteractionByUser: Boolean = false,
    val lastPercentage: Float = 0f
) : Serializable
