package paywall

// Reviewer (s8m1): files import paywall.GetDailyRecordsMapContinuation; the declaration whose members they use is
// fasting.GetDailyRecordsMapContinuation, joined here by an alias instead of rewriting each import line.
typealias GetDailyRecordsMapContinuation = fasting.GetDailyRecordsMapContinuation
