/*
 * Nine nullable fields, all null by default, so callers set any subset by name. Title, ingredients
 * and caloriesAndMacros each have a Last counterpart.
 */
package uidata

data class RecipeBelderiaData(
    val resultsImproved: Boolean? = null,
    val numberImproves: Int? = null,
    val improveMessage: String? = null,
    val title: String? = null,
    val ingredients: String? = null,
    val caloriesAndMacros: String? = null,
    val titleLast: String? = null,
    val ingredientsLast: String? = null,
    val caloriesAndMacrosLast: String? = null
)
