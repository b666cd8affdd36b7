package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.InfluencerCode
import java.io.Serializable

/**
 * What a promotion code resolved to: a premium code, an influencer code or a discount (a
 * ReferralCode among others); isFromDeepLink when it came in through a link.
 */
data class PromotionalValue(
    val premiumCode: PremiumCode? = null,
    val influecerCode: InfluencerCode? = null,
    val discount: Any? = null,
    val isFromDeepLink: Boolean = false
) : Serializable
