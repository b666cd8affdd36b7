package app.referral

/**
 * The referral sheet (its tag is "ReferralBottomSheet" where the coach opens it; both openers pass
 * "ARGS_SOURCE"): the tree's ReferralBottomSheetFragment.
 */
typealias ReferralBottomSheet = app.referral.ui.ReferralBottomSheetFragment
