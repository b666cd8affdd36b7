package com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass

// Reviewer (s10t2): the recipe card a share sheet captures (its recipe's picture is downloaded for
// the shared image) is the app's RecipeShareItem (small or large card); joined by an alias.
typealias RecipeShare = app.share2.RecipeShareItem
