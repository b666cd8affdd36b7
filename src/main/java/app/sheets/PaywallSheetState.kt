package app.sheets

/** The paywall sheet of the main screen (the discount paywall shows while it is OPEN). */
data class PaywallSheetState(
    val status: SheetStatus = SheetStatus.CLOSED,
)
