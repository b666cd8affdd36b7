package familyplan

// Reviewer (s8m1): files import familyplan.FamilyPlanViewModel; the declaration whose members they use is
// app.profile.callbacks.FamilyPlanViewModel, joined here by an alias instead of rewriting each import line.
typealias FamilyPlanViewModel = app.profile.callbacks.FamilyPlanViewModel
