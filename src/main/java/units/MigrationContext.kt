package units

/**
 * The gram and millilitre serving names a text-to-food (Tallaria) answer is normalised to
 * (calculateServingDetails): a serving whose name matches [alias] is renamed to [displayName], so
 * later checks compare one spelling; the singular entries name the 1-unit serving ("1 gram")
 * that replaces a "100 grams" match.
 *
 * Guess to check: the texts are not in the tree. The short unit ("g", "ml") as the alias the
 * answer uses and the spelled-out plural/singular as display names are inferred from the callers,
 * which build the 1-unit serving with the separate unit text "g"/"ml".
 */
enum class MigrationContext(val alias: String, val displayName: String) {
    GRAM("gram", "gram"),
    GRAMS("g", "grams"),
    MILLILITER("milliliter", "milliliter"),
    MILLILITERS("ml", "milliliters"),
}
