package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import androidx.compose.ui.text.input.TextFieldValue

/**
 * State of the steps-goal sheet: whether it shows, whether the goal is being edited, the goal in
 * steps, the preset it matches (null for a custom goal), the text in the goal field, and whether
 * the goal was reached.
 */
data class StepsGoalUIState(
    val isVisible: Boolean = false,
    val isEditmode: Boolean = false,
    val goal: Int? = null,
    val myGoal: TypesSteps? = null,
    val valueOfGoal: TextFieldValue? = null,
    val achieved: Boolean = false
)
