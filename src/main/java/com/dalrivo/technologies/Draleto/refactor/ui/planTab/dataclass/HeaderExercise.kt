package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import java.util.Date

/** The exercises' header of the plan list: its [title] and the [date] of the day shown. */
data class HeaderExercise(val title: String, val date: Date)
