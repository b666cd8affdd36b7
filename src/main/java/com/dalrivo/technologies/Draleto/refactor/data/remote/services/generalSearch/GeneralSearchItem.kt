package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

/**
 * The source of one general-search hit: a food (FoodElasticV2) or a recipe (RecipeElasticV2).
 * GeneralSearchItemDeserializer picks the concrete type from the JSON.
 */
interface GeneralSearchItem
