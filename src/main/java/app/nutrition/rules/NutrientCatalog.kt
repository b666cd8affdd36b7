/*
 * Groups NutrientType values into category lists and maps each type to a pair of category text and
 * nutrient key. The lists name constants directly, while nutrientLabel picks its branch by
 * ordinal. Reordering or inserting NutrientType constants therefore changes the labels without
 * touching the lists.
 */
package app.nutrition.rules

/*
 * Defines the relationships between nutrients and their groups.
 *
 * These lists store which [NutrientType] values belong
 * to different nutritional categories such as main nutrients,
 * micronutrients, or nutrients that should be limited.
 */
val mainNutrients = listOf(
    NutrientType.CALORIES,
    NutrientType.PROTEINS,
    NutrientType.CARBS,
    NutrientType.FATS,
    NutrientType.FIBER,
)
/**
 * Like the other lists, this is a plain ordered listOf, and nothing here stops one type from
 * appearing in more than one list.
 */
val nutrientsToLimit = listOf(
    NutrientType.SATURATED_FAT,
    NutrientType.TRANS_FAT,
    NutrientType.ADDED_SUGAR,
    NutrientType.SODIUM,
    NutrientType.SALT,
)
/**
 * Holds the individual vitamins plus the aggregate VITAMINS constant at the end, so iterating it
 * visits both.
 */
val vitamins = listOf(
    NutrientType.VITAMIN_A,
    NutrientType.VITAMIN_C,
    NutrientType.VITAMIN_D,
    NutrientType.VITAMIN_E,
    NutrientType.VITAMIN_K,
    NutrientType.VITAMIN_B1,
    NutrientType.VITAMIN_B2,
    NutrientType.VITAMIN_B3,
    NutrientType.VITAMIN_B5,
    NutrientType.VITAMIN_B6,
    NutrientType.VITAMIN_B12,
    NutrientType.FOLATE,
    NutrientType.VITAMINS,
)
/**
 * The aggregate MINERALS constant comes first here, whereas VITAMINS comes last in the vitamins
 * list.
 */
val minerals = listOf(
    NutrientType.MINERALS,
    NutrientType.CALCIUM,
    NutrientType.IRON,
    NutrientType.MAGNESIUM,
    NutrientType.PHOSPHORUS,
    NutrientType.POTASSIUM,
    NutrientType.ZINC,
    NutrientType.SELENIUM,
    NutrientType.COPPER,
    NutrientType.MANGANESE,
)
val othersNutrients = listOf(
    NutrientType.FOOD_QUALITY,
    NutrientType.ALCOHOL,
)

/** Resolves the label pair describing this nutrient type. */
fun NutrientType.nutrientLabel(): Pair<String, String> {
    // Branches follow the declaration order of NutrientType.
    return when (ordinal) {
        // The first element is the category text and the second the nutrient key; for example,
        // ordinal 0 gives ("main nutrients", "calories").
        0 -> Pair("main nutrients", "calories")
        1 -> Pair("main nutrients", "protein")
        2 -> Pair("main nutrients", "carbohydrates")
        3 -> Pair("main nutrients", "fat")
        4 -> Pair("main nutrients", "fiber")
        5 -> Pair("nutrients to limit", "saturatedFat")
        6 -> Pair("nutrients to limit", "transFat")
        7 -> Pair("nutrients to limit", "addedSugar")
        // Ordinals 8 and 9 both resolve to the sodium key, so two distinct types share one label
        // pair.
        8 -> Pair("nutrients to limit", "sodium")
        9 -> Pair("nutrients to limit", "sodium")
        10 -> Pair("micronutrients", "vitamins")
        11 -> Pair("micronutrients", "vitamins")
        12 -> Pair("micronutrients", "vitamins")
        13 -> Pair("micronutrients", "vitamins")
        14 -> Pair("micronutrients", "vitamins")
        15 -> Pair("micronutrients", "vitamins")
        16 -> Pair("micronutrients", "vitamins")
        17 -> Pair("micronutrients", "vitamins")
        18 -> Pair("micronutrients", "vitamins")
        19 -> Pair("micronutrients", "vitamins")
        20 -> Pair("micronutrients", "vitamins")
        21 -> Pair("micronutrients", "vitamins")
        // Ordinals 22 through 29 return a pair of empty strings instead of throwing, so callers
        // get a value for them and must handle it.
        22 -> Pair("", "")
        23 -> Pair("", "")
        24 -> Pair("", "")
        25 -> Pair("", "")
        26 -> Pair("", "")
        27 -> Pair("", "")
        28 -> Pair("", "")
        29 -> Pair("", "")
        30 -> Pair("others", "foodQuality")
        31 -> Pair("others", "alcohol")
        32 -> Pair("micronutrients", "minerals")
        33 -> Pair("micronutrients", "minerals")
        34 -> Pair("micronutrients", "minerals")
        35 -> Pair("micronutrients", "minerals")
        36 -> Pair("micronutrients", "minerals")
        37 -> Pair("micronutrients", "minerals")
        38 -> Pair("micronutrients", "minerals")
        39 -> Pair("micronutrients", "minerals")
        // Any ordinal above 40 falls to the else branch and throws NoWhenBranchMatchedException,
        // so a new enum constant needs its own branch here.
        40 -> Pair("micronutrients", "minerals")
        else -> throw NoWhenBranchMatchedException()
    }
}
