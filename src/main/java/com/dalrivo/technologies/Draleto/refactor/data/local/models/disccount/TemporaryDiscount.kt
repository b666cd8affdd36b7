package com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount

import java.io.Serializable
import java.util.Date

/**
 * A discount offered for a limited time: its kind (type 1 comeback, 3 … 8 other offers) and the
 * window from startDate to endDate in which it holds.
 */
data class TemporaryDiscount(
    val uid: Int,
    val startDate: Date,
    val endDate: Date,
    val type: Int,
    val durationInDays: Int = 1,
    val productID: String? = null
) : Serializable
