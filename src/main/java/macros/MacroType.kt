package macros

/** The energy, macronutrients and micronutrients a daily target can be set for. */
enum class MacroType {
    CALORIES,
    PROTEINS,
    CARBS,
    NET_CARBS,
    FATS,
    TOTAL_FAT,
    SATURATED_FAT,
    TRANS_FAT,
    FIBER,
    SUGARS,
    ADDED_SUGARS,
    SODIUM,
    SALT
}
