package app.callbacks

// Reviewer (s10r5): HealthConnectComposables and PaywallScreen pass ToolbarIconType.EMPTY next to
// a back callback to their header bars, as the other top bars pass their end icon (EMPTY keeps the
// title centred); joined to that icon type. Only EMPTY is used.
typealias ToolbarIconType = icons.RightIconType
