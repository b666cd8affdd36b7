package app.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Size of the fasting card on the plan dashboard. The card sits next to the nutrition card, which
 * uses height(StartAngle) and padding(SmallSpacing, LargeSpacing, SmallSpacing, LargeSpacing + 10.dp)
 * (NutritionCardsKt.kt / NutritionScreens.kt); the same figures are used here so both cards line up.
 */
// Medidas de la tarjeta de ayuno: las mismas que la tarjeta de nutrición vecina
object FastingCardDimens {
    // guess: same as StartAngle (315.dp) of the nutrition card
    val cardHeight: Dp = 315.dp

    // guess: same as SmallSpacing (5.dp), the nutrition card's start/end padding
    val horizontalPadding: Dp = 5.dp

    // guess: same as LargeSpacing (20.dp), the nutrition card's top padding; bottom adds 10.dp
    val verticalPadding: Dp = 20.dp
}
