package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass

import java.io.Serializable

/** The streak sheet's state: the streak last shown to the user and when (epoch milliseconds). */
data class StreakBottomSheetData(
    val lastStreakShown: Int = 0,
    val lastShownDate: Long = 0L
) : Serializable
