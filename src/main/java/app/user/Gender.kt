package app.user

// Reviewer (s8m1): files import app.user.Gender; the declaration whose members they use is
// profile.Gender, joined here by an alias instead of rewriting each import line.
typealias Gender = profile.Gender
