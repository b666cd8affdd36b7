package app.actions

// Reviewer (s8m1): files import app.actions.PaywallActions; the declaration whose members they use is
// paywallactions.PaywallActions, joined here by an alias instead of rewriting each import line.
typealias PaywallActions = paywallactions.PaywallActions
