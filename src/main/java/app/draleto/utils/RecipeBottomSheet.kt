package app.draleto.utils

// Reviewer (s8m1): files import app.draleto.utils.RecipeBottomSheet; the declaration whose members they use is
// app.recipe.RecipeBottomSheet, joined here by an alias instead of rewriting each import line.
typealias RecipeBottomSheet = app.recipe.RecipeBottomSheet
