package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

import androidx.annotation.Keep

/**
 * One answer of the "how did you hear about us" survey: [option] is the text shown, [value] the
 * fixed English name sent with the survey ("social media", "ai chat", …), [icon] its drawable.
 * [isSelected] follows the row the user picked.
 */
@Keep
data class ReportedAtributionOption(
    val option: String,
    var isSelected: Boolean,
    val value: String,
    val icon: Int? = null,
)
