package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

import java.io.Serializable

/**
 * A premium code (CodigosPremium) as the paywall reports it: codeResponse 1 when it granted
 * premium, 0 when it could not be used; months of premium it gives.
 */
data class PremiumCode(
    val codeResponse: Int = 0,
    val months: Int = 0
) : Serializable
