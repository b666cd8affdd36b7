package status

// Reviewer (s8m1): files import status.RangeStatus; the declaration whose members they use is
// macros.RangeStatus, joined here by an alias instead of rewriting each import line.
typealias RangeStatus = macros.RangeStatus
