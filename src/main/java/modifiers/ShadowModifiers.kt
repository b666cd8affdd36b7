@file:JvmName("ShadowModifiers")

package modifiers

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The soft shadow under the app's cards, following [shape] (a 24 dp rounded card when none is
 * given). The card's own background and border are drawn by the modifiers after it; the shadow
 * does not clip the content. Java callers reach it as ShadowModifiers.cardShadow(modifier, shape,
 * composer, changed). Elevation and tint are a guess (a light, neutral shadow).
 */
@Composable
fun Modifier.cardShadow(shape: Shape = RoundedCornerShape(24.dp)): Modifier =
    this.shadow(
        elevation = 6.dp,
        shape = shape,
        clip = false,
        ambientColor = Color.Black.copy(alpha = 0.08f),
        spotColor = Color.Black.copy(alpha = 0.12f)
    )

/** The card shadow as a modifier of its own, for callers that chain it with then(...). */
@Composable
fun cardShadow(shape: Shape): Modifier = Modifier.cardShadow(shape)

/** The card shadow with the caller's [elevation] instead of the default 6 dp (showUserHeader). */
@Composable
fun Modifier.cardShadow(shape: Shape, elevation: Dp): Modifier =
    this.shadow(
        elevation = elevation,
        shape = shape,
        clip = false,
        ambientColor = Color.Black.copy(alpha = 0.08f),
        spotColor = Color.Black.copy(alpha = 0.12f)
    )
