package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

/**
 * The result of setting billing up: whether the user is premium, and whether that premium state
 * was pushed to the user (after login, on a mismatch with the stored user, or when forced).
 */
data class PaymentStartDate(
    val isPremium: Boolean,
    val isPremiumUpdated: Boolean = false,
)
