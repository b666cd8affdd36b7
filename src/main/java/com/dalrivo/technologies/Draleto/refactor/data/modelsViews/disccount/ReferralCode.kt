package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount

import java.io.Serializable

/**
 * A user's referral code as stored in the ReferralUsers collection (field "code"); the paywall
 * receives it as the ARGS_REFERRAL_CODE extra.
 */
data class ReferralCode(
    val code: String? = null,
    /** The id of the user the code belongs to (the one rewarded when it is used). */
    val ownerUserID: String? = null,
) : Serializable
