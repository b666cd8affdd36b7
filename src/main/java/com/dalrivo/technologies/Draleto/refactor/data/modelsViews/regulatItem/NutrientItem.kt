package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem

import java.io.Serializable

/**
 * One nutrient's amount: unit ("g", "mg", "µg" …), size (null when unknown) and the source of the
 * value ("official", "estimated" …).
 */
data class NutrientItem(
    val unit: String?,
    val size: Double?,
    val source: String?
) : Serializable
