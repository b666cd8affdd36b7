package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable
import java.util.Date

/**
 * The upload screen's product-sharing reward state (SwitchObserver kind 12): whether the user may
 * take part, how many of the products the user shipped were accepted (every 10 earn one free
 * month), and when the earned coupon expires (null when there is none).
 * Reviewer (s10m2): fields read off SwitchObserver's use; the defaults are guesses.
 */
data class ShippedProductGamification(
    val canApplyUserGamification: Boolean = false,
    val countUserAcceptedProducts: Int = 0,
    val couponEndDate: Date? = null
) : Serializable
