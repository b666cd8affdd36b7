package app.billing

/**
 * The paywall state under the name the family paywall screen (PaywallScreenKt) uses: its
 * PaywallUIState starts in PaywallType.FAMILY, the first field of PaywallUIState (a PaywallState).
 * Not paywalldata.PaywallType, which names the default/free-trial paywall variants.
 */
typealias PaywallType = billing.PaywallState
