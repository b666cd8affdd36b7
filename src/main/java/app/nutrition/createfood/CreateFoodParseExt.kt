package app.nutrition.createfood

/** The typed amount as a number, or null (NutrientCalculator.parseFloatOrNull), for ScanResultLauncher. */
internal fun String.parseFloatOrNull(): Float? = NutrientCalculator.parseFloatOrNull(this)

/** The state's current value, as the create-food composables read it (labelState.getValue()). */
internal fun androidx.compose.runtime.State<*>.getValue(): Any? = value
