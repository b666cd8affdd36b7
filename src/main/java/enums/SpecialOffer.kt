package enums

/** The paywall's special offer under the name the paywall fragment reads it by. */
typealias SpecialOffer = offers.SpecialOfferData
