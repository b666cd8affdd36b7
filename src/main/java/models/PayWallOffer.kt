package models

/** An offer shown on the paywall; id is what the opened-paywall event logs as "offer". */
data class PayWallOffer(val id: Int)
