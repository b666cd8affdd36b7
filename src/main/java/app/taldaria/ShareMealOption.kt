package app.taldaria

/** One meal the user may include when sharing a day or a plan: its name, meal type and whether it is picked. */
data class ShareMealOption(
    val name: String,
    val mealTypeId: Int,
    val isSelected: Boolean,
)
