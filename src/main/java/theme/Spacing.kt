package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing shared by the app's lists. */
object Spacing {
    /**
     * Space above and below the content of a meal item row (drawMealItem), inside its 40 dp
     * minimum height.
     * guess: 8 dp, the app's usual small gap; the value is not given anywhere in the tree.
     */
    val itemVerticalPadding: Dp = 8.dp
}
