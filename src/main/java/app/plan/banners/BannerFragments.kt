package app.plan.banners

/**
 * The plan's banner pages as TouchHandler names them. Each banner registers its touch kind on its
 * own root: ch.DialogContentFragment passes TouchHandler(this, 7) (the premium banner: UP opens
 * premium with "BANNER_GET_PREMIUM_FROM_PLAN") and ch.SheetFragment passes TouchHandler(this, 8)
 * (the referral banner: UP opens the referral sheet), so the names join those classes.
 */
typealias PremiumBannerFragment = ch.DialogContentFragment

typealias ReferralBannerFragment = ch.SheetFragment
