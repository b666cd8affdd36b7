package app.nutrition.progress

/**
 * The two-argument dispatcher declared in NutrientValueSelector2.kt is the class NutrientRanges;
 * the chat list builders name it by its file (NutrientValueSelector2(26) gives a chat item's key).
 */
typealias NutrientValueSelector2 = NutrientRanges
