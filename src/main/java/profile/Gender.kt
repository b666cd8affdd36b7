package profile

/**
 * The user's sex as the nutrient targets use it.
 */
enum class Gender {
    MALE,
    FEMALE
}
