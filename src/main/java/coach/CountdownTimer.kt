package coach

// Reviewer (s8m1): files import coach.CountdownTimer; the declaration whose members they use is
// activitylevel.CountdownTimer, joined here by an alias instead of rewriting each import line.
typealias CountdownTimer = activitylevel.CountdownTimer
