/*
 * Provides ready-made composable content lambdas that draw centered text, and in one case an icon
 * and text, using string, color, font and drawable resources looked up by id. Callers pass them as
 * content slots: three run in an AnimatedVisibilityScope, and two run in a RowScope. Resources are
 * resolved each time the lambda composes, so text and colors follow the current configuration. The
 * lambdas keep no state and depend on no call order.
 */
package app.menu.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.utils.scaledSp

object ComposeSectionLambda {

    /**
     * The text fills the full width, so TextAlign.Center centers it across the whole parent, and
     * its size comes from scaledSp rather than a fixed sp value.
     */
    val titleSection: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(2132021779),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(2131099951),
            fontSize = scaledSp(22),
            fontFamily = FontFamily(listOf(Font(2131296259))),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Kotlin's String.lowercase() uses the root locale, so the lowercased text is the same
     * whatever the device language.
     */
    val lowercaseSection: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(2132021786).lowercase(),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(2131099951),
            fontSize = scaledSp(22),
            fontFamily = FontFamily(listOf(Font(2131296257))),
            textAlign = TextAlign.Center
        )
    }

    /**
     * The lambda ignores its RowScope receiver and builds its own full-width Row, so centering
     * comes from the spacers and does not depend on the caller's row.
     */
    val buttonSection: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This spacer and the one after the text have equal weight, so they split the leftover
            // width and keep the text horizontally centered.
            Spacer(Modifier.weight(1f))
            Text(
                text = stringResource(2132017905),
                color = colorResource(2131099846),
                fontSize = scaledSp(16),
                fontFamily = FontFamily(Font(2131296257))
            )
            Spacer(Modifier.weight(1f))
        }
    }

    /**
     * Unlike the other sections, the size is a fixed 16.sp, and the text wraps its content instead
     * of filling the width. TextAlign.Center therefore only aligns wrapped lines against each
     * other.
     */
    val iconSection: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(2132021781),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = colorResource(2131099951),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(2131296258)),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Uses the same weighted-spacer centering as buttonSection, so the icon and label stay
     * together as one centered group.
     */
    val labelSection: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(2131232935),
                contentDescription = "",
                colorFilter = ColorFilter.tint(colorResource(2131099846))
            )
            Text(
                text = stringResource(2132021792),
                color = colorResource(2131099846),
                fontSize = scaledSp(16),
                fontFamily = FontFamily(Font(2131296257))
            )
            Spacer(Modifier.weight(1f))
        }
    }
}
