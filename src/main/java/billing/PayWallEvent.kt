package billing

/** Something the paywall screen reacts to once, such as a promotion code that was applied. */
interface PayWallEvent
