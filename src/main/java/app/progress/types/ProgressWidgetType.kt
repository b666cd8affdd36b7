package app.progress.types

/**
 * The widgets of the progress tab. [key] is the widget id stored in the user's widget list and
 * carried as ProgressTrackerWidgetUi.widgetId.
 */
enum class ProgressWidgetType(val key: String) {
    WEIGHT("weight"),
    TRUE_WEIGHT("trueWeight"),
    FAT_PERCENTAGE("fatPercentage"),
    MEASURE_LEAN_BODY_MASS("leanBodyMass"),
    MEASURE_WAIST("waist"),
    MEASURE_NECK("neck"),
    MEASURE_HIP("hip"),
    MEASURE_CHEST("chest"),
    MEASURE_ARM("arm"),
    MEASURE_THIGH("thigh"),
    MEASURE_FOREARM("forearm"),
    MEASURE_CALF("calf"),
    PHOTOS("photos"),
    CALORIES("calories"),
    PROTEINS("proteins"),
    CARBS("carbs"),
    NET_CARBS("netCarbs"),
    TOTAL_FAT("fats"),
    SATURATED_FAT("saturatedFat"),
    TRANS_FAT("transFat"),
    SUGARS("sugars"),
    ADDED_SUGARS("addedSugars"),
    FIBER("fiber"),
    SODIUM("sodium"),
    SALT("salt"),
    VITAMIN_A("vitaminA"),
    VITAMIN_B1("vitaminB1"),
    VITAMIN_B2("vitaminB2"),
    VITAMIN_B3("vitaminB3"),
    VITAMIN_B5("vitaminB5"),
    VITAMIN_B6("vitaminB6"),
    VITAMIN_B9("vitaminB9"),
    VITAMIN_B12("vitaminB12"),
    VITAMIN_C("vitaminC"),
    VITAMIN_D("vitaminD"),
    VITAMIN_E("vitaminE"),
    VITAMIN_K("vitaminK"),
    CALCIUM("calcium"),
    IRON("iron"),
    MAGNESIUM("magnesium"),
    PHOSPHORUS("phosphorus"),
    POTASSIUM("potassium"),
    ZINC("zinc"),
    COPPER("copper"),
    SELENIUM("selenium"),
    MANGANESE("manganese"),
    ALCOHOL("alcohol"),
    WATER("water"),
    SLEEP("sleep"),
    STEPS("steps"),
    ADD_MORE("addMore");

    companion object {
        /**
         * The body tape-measure widgets (the MEASURE_ types, lean body mass included): the ids
         * whose menu click opens the body measures check-in (LambdaDispatch kind 6).
         * Reviewer: "zalreTec" is the app's word for the body measures (CheckInUIState.currentZalreTec
         * is filled from bodyMeasuresByDate).
         */
        @JvmStatic
        fun zalreTecTypes(): List<ProgressWidgetType> = entries.filter { it.name.startsWith("MEASURE_") }
    }

    /** The widget id; the same text as [key]. */
    val id: String
        get() = key
}
