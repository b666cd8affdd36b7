package app.progress.ui

/**
 * Vertical sizes (in dp) of the meal card of the daily progress list (FoodListCard): the card's
 * top and bottom padding, the meal name line, the gap under it, one food row and the "+N foods
 * left" line with the gap above it.
 *
 * Guess to check: the values are not in the tree. They are sized to what the card draws: rows
 * just taller than the 18.5 dp food icon, lines a little taller than their 12 sp / 11 sp text,
 * padding close to the card's 9/10 dp side padding.
 */
object BiometricAlgorithm {
    const val topPadding: Float = 10f
    const val bottomPadding: Float = 10f
    const val headerSize: Float = 17f
    const val headerSpacing: Float = 6f
    const val itemRowSize: Float = 22f
    const val remainingSpacing: Float = 4f
    const val remainingSize: Float = 16f
}
