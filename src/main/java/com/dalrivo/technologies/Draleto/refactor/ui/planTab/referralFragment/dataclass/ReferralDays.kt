package com.dalrivo.technologies.Draleto.refactor.ui.planTab.referralFragment.dataclass

import java.io.Serializable

/** A day of use on which the referral offer is shown, and whether it has been shown already. */
data class ReferralDays(
    val day: Int = 0,
    var isShown: Boolean = false
) : Serializable
