package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount

import java.io.Serializable
import java.util.Date

/**
 * An influencer's promotion code as the paywall receives it (intent extra "INFLUENCER_CODE"): the
 * code's id and text, the influencer's name, and the window from createAt to endDate in which it
 * applies.
 */
data class InfluencerCode(
    val id: String? = null,
    val code: String? = null,
    val createAt: Date? = null,
    val endDate: Date? = null,
    val name: String? = null
) : Serializable
