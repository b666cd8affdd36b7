/*
 * Holds one mutable flag per feature in UnusedFeatures, in the same order as its five factories.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.classes

data class UnusedFeaturesParameter (
    var isUnusedFeatureTeam: Boolean,
    var isUnusedFeatureRecipeTab: Boolean,
    var isUnusedFeatureRegisterWeight: Boolean,
    var isUnusedFeatureCreateRecipe: Boolean,
    var isUnusedFeatureShoppingList: Boolean,
)
