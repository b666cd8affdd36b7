/*
 * Supplies button row content that draws the apply icon tinted through ComposeUtils.
 */
package app.actions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.barcode.ComposeUtils
import com.dalrivo.technologies.Draleto.R

/**
 * `content` is a single shared lambda, so every button using it shows the same icon and tint.
 */
object IconButtonContent {
    // Button content: the apply icon tinted with a color resource
    val content: @Composable RowScope.() -> Unit = {
        val painter = painterResource(R.drawable.ic_apply_white)
        val tint = ComposeUtils.resolveColor(2131099951)
        Image(painter, contentDescription = "",
            colorFilter = ColorFilter.tint(tint)
        )
    }
}
