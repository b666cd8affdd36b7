package extensions

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Compose modifier helpers as the hand-driven ScreenComposable calls them. */
object Extensions {
    /** Modifier.clickable(onClick = ...) with its other arguments left at their defaults. */
    @JvmStatic
    fun clickable(modifier: Modifier, onClick: () -> Any?): Modifier = modifier.clickable { onClick() }
}
