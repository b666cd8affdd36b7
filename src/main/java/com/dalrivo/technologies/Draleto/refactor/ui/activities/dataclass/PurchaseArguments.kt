package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode
import java.io.Serializable

/**
 * What a paywall was opened with and a purchase made from it is credited to: the influencer code
 * (its id and text), the referral code, the audience, the chat or origin text, whether it is a
 * free trial or special offer, the Singular mail campaign the user came from and whether the
 * paywall was opened from onboarding. The influencer and referral codes can be set once the
 * paywall has checked them.
 */
class PurchaseArguments(
    val filter: Boolean,
    val isOldUser: Int,
    influencerCodeId: String? = "",
    influencerCode: String? = "",
    referralCode: ReferralCode? = null,
    val audience: String = "",
    val telegramChat: String = "",
    val isFreeTrial: Boolean = false,
    val isSpecialOffer: Boolean = false,
    val singularWelcomeMail: Boolean = false,
    val singularWelcomeOfferMail: Boolean = false,
    val singular12MonthsWinback: Boolean = false,
    val singular12MonthsHeavyUser: Boolean = false,
    val isFromOnboarding: Boolean = false
) : Serializable {

    /** The same arguments under the names the free trial paywall passes them by. */
    constructor(
        filterState: Boolean,
        isOldUserState: Int,
        influencerIdState: String,
        audienceState: String,
        referralCodeState: ReferralCode?,
        promoCodeState: String,
        isScrollState: Boolean,
        influencerCodeState: Boolean,
        isSingularWelcomeMailState: Boolean,
        isSingularWelcomeOfferMailState: Boolean,
        isSingularWinBackMailState: Boolean,
        isSingularHeavyUserMailState: Boolean
    ) : this(
        filterState, isOldUserState, influencerIdState, "", referralCodeState, audienceState, promoCodeState,
        isScrollState, influencerCodeState, isSingularWelcomeMailState, isSingularWelcomeOfferMailState,
        isSingularWinBackMailState, isSingularHeavyUserMailState
    )

    /** The same arguments under the names the special offer paywall passes them by. */
    constructor(
        filter: Boolean,
        isOldUser: Int,
        influencerCodeId: String?,
        referralCode: ReferralCode?,
        audience: String,
        origin: String,
        isFromOnboarding: Boolean,
        isFromDeepLink: Boolean
    ) : this(filter, isOldUser, influencerCodeId, "", referralCode, audience, origin, isFromOnboarding = isFromOnboarding)

    var influencerID: String? = influencerCodeId
        private set
    var influencerCode: String? = influencerCode
        private set
    var referralCode: ReferralCode? = referralCode
        private set

    fun setInfluencerID(id: String?) {
        influencerID = id
    }

    fun setInfluencerCode(code: String?) {
        influencerCode = code
    }

    fun setReferralCode(code: ReferralCode?) {
        referralCode = code
    }
}
