package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

import java.io.Serializable

/**
 * What Tallaria answered to a text or voice log. Only the text shown back to the user is known so
 * far: [translate], the input as Tallaria understood it (TallariaResponseBottomSheet shows it).
 * Serializable, because the bottom sheet receives it as its "data" argument.
 * (Reviewer: the other fields of the answer are not known from the callers yet.)
 */
data class TallariaResponse(
    val translate: String? = null,
) : Serializable
