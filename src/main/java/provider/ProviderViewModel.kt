package provider

/**
 * The view model the account provider screens (ChangeProviderActivity/Fragment) hold as their
 * providerViewModel: PlanViewModel, which keeps the confirmed Google credential and token.
 */
typealias ProviderViewModel = app.plan.PlanViewModel
