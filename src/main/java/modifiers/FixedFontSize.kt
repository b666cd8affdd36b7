package modifiers

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import uiutils.fixedSp

/**
 * A text size of [size] sp that does not grow with the system font scale: uiutils.fixedSp under
 * the name the food detail screen (app.food.screen.FoodDetailContentKt) imports from this package.
 */
@Composable
fun fixedFontSize(size: Number): TextUnit = fixedSp(size)
