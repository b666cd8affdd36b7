package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/**
 * The user's daily step goal.
 */
data class StepsPreferences(
    var target: Int = 0
) : Serializable
