/*
 * Serializable document and user id pair; @Keep preserves it through code shrinking.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TemplateData(
    val documentId: String,
    val userId: String
) : Serializable
