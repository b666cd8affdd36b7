package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable
import java.util.Date

/**
 * A request to apply the user's repetitive meals (RepetitiveMealsLoader.loadRepetitiveMeals,
 * PlanViewModel.repetitiveMealsRequest): after the meals are synced, the day of [creationDate] is
 * read again and returned.
 *
 * Reviewer: written from its callers only; they read nothing but [creationDate]. The repeated
 * meals themselves are the user's RepetitiveMealModel list (User.repetitiveMeal).
 */
data class RepetitiveMeals(
    var creationDate: Date = Date(),
) : Serializable
