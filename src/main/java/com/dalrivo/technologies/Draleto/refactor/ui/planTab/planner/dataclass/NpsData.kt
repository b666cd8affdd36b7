package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass

import java.io.Serializable

/**
 * When the satisfaction survey was last shown (lastShown, epoch milliseconds; 0 never) and
 * whether it should be shown now.
 */
data class NpsData(
    val lastShown: Long = 0L,
    var requireShow: Boolean = false,
    /** When the user answered the survey (epoch milliseconds; 0 never). */
    val npsGivenDateInMs: Long = 0L
) : Serializable
