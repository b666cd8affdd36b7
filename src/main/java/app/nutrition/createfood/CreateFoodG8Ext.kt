package app.nutrition.createfood

/** The typed amount as a number, or null (NutrientCalculator.parseFloatOrNull), for ScanResultLauncher. */
internal fun String.parseFloatOrNull(): Float? = NutrientCalculator.parseFloatOrNull(this)
