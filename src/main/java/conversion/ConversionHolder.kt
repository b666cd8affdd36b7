package conversion

import category.FoodCategory
import helpers.defaultConversionFactor

/** Size conversion factors for foods that carry only a category text. */
object ConversionHolder {

    /** The factor of the category the text names, or the neutral 1.0 when it names none. */
    @JvmStatic
    fun conversionFactorForCategory(category: String?): Double =
        FoodCategory.findCategory(category)?.defaultConversionFactor() ?: 1.0
}
