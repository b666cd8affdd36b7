package profile

// Reviewer (s8m1): files import profile.ProfileViewModel; the declaration whose members they use is
// app.profile.ProfileViewModel, joined here by an alias instead of rewriting each import line.
typealias ProfileViewModel = app.profile.ProfileViewModel
