package app.misc

import androidx.compose.ui.unit.TextUnit

/**
 * The app's text size helper (app.ui.utils.scaledSp: the size in sp, following the user's font
 * scale) under the name the progress meal card (FoodListCard) calls it by.
 */
object ProfileSectionColors {
    fun size(size: Int): TextUnit = app.ui.utils.scaledSp(size)
}
