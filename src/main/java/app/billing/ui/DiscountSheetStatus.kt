package app.billing.ui

/**
 * The discount paywall reads the open/closed state of MenuViewModel.discountSheetState
 * (app.sheets.PaywallSheetState) under this name; it is app.sheets.SheetStatus.
 */
typealias DiscountSheetStatus = app.sheets.SheetStatus
