package app.nutrition.progress

/**
 * How a progress widget's nutrient is judged against its target (NutrientWidgetSpec.rangeKind):
 * inside a band around the target (calories and macros), at least the target (fiber) or at most
 * the limit (nutrients to limit: saturated and trans fats, sodium, salt, added sugars). Follows
 * MacroType.classify and FatLimitClassifier in app.nutrition.rules.
 */
internal enum class NutrientRangeKind {
    TARGET_RANGE,
    AT_LEAST,
    AT_MOST
}

/** The nutrients a progress widget can show: the app's NutrientType. */
internal typealias SupportedNutrient = app.nutrition.rules.NutrientType
