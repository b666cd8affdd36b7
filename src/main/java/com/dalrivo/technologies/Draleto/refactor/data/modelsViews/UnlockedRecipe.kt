package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/**
 * The user's unlocked recipes as the unlock use case answers them after adding one
 * (DatabaseViewModel.addUnlockedRecipeUseCase.addUnlockedRecipe): the ids of every recipe unlocked
 * so far, which the database tab publishes as recentUnlocked. Defaults let a store deserialise it.
 */
data class UnlockedRecipe(
    val unlockedRecipesIds: List<String> = emptyList(),
) : Serializable
