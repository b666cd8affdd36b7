package app.coach

/**
 * The user's weight objective as stored in the user document's "objetivo" (UserPreferencesSync picks
 * the sign of the calorie deficit by it): the same texts the onboarding and calorie screens compare
 * the objective with ("Perder Peso", "Ganar Peso", "Mantener Peso").
 */
enum class WeightGoal(val value: String) {
    LOSE_WEIGHT("Perder Peso"),
    GAIN_WEIGHT("Ganar Peso"),
    MAINTAIN_WEIGHT("Mantener Peso"),
}
