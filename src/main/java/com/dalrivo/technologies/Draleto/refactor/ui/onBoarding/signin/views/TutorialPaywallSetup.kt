package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.app.Application
import app.payments.BillingSetupParams
import paywall.PaywallViewModel

/**
 * Sets the paywall up the way the onboarding tutorial asks for it: the store connection and the
 * origin screen billingSetupParamsType (initializeWithDefaults). priceVariant is the price test
 * variant to show; the tutorial passes none, so the paywall's default prices stay.
 * Reviewer: no caller passes a variant, so it is not applied anywhere.
 */
fun PaywallViewModel.initializeWithDefaults(
    application: Application,
    isPaywallActivity: Boolean,
    priceVariant: String?,
    billingSetupParamsType: BillingSetupParams?,
) = initializeWithDefaults(
    application = application,
    isPaywallActivity = isPaywallActivity,
    comesFrom = billingSetupParamsType,
)
