package helpers

import category.FoodCategory

/**
 * The size conversion factor a food of this category gets when it is stored raw. No category
 * defines its own factor yet, so every category keeps the neutral 1.0.
 */
fun FoodCategory.defaultConversionFactor(): Double = when (this) {
    FoodCategory.CHICKEN_MEAT, FoodCategory.OTHERS -> 1.0
}
