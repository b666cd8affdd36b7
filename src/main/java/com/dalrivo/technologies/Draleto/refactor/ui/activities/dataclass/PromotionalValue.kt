package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.InfluencerCode
import java.io.Serializable

/**
 * What a code the user entered (or opened from a link) turned out to be: an influencer's code, a
 * discount (a referral code or a temporary discount), or a premium code. One of them is set.
 */
data class PromotionalValue(
    val influecerCode: InfluencerCode? = null,
    val discount: Any? = null,
    val premiumCode: PremiumCode? = null,
    val isFromDeepLink: Boolean = false,
) : Serializable
