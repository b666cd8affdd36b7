package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

import java.io.Serializable

/**
 * The answer to redeeming a premium code: [codeResponse] 1 when the code granted premium for
 * [months] months, 0 when it could not be used.
 */
data class PremiumCode(
    val codeResponse: Int,
    val months: Int = 0,
) : Serializable
