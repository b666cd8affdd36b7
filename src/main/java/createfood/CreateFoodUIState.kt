package createfood

// Reviewer (s8m1): files import createfood.CreateFoodUIState; the declaration whose members they use is
// app.nutrition.createfood.CreateFoodUIState, joined here by an alias instead of rewriting each import line.
typealias CreateFoodUIState = app.nutrition.createfood.CreateFoodUIState
