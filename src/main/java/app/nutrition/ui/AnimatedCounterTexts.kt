@file:JvmName("AnimatedCounterTexts")

package app.nutrition.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import kotlin.math.roundToInt

// Number texts that count from the value shown before to a new value: the app's own composables
// R8 left in com.bumptech.glide.d_2 (n = the Int one, m = the Double one; their restart lambdas are
// SelectableRowLambda and WeightedRowLambda, and the same pair is written out, hand-driven, as
// AnimatedIntText/AnimatedNumberText in com.bumptech.glide.ComposeUtils). The colour is the packed
// Color value and overflow the TextOverflow number (1 Clip, 2 Ellipsis, 3 Visible, 4 StartEllipsis,
// 5 MiddleEllipsis), as Java callers pass them; plain Long/Int keep the names callable from Java.
// GUESS (reviewer): the effect ComposeUtils launches (counters.IntCounterEffect/DoubleCounterEffect)
// is not in the tree; here it animates to the new value along spec when animate is on and snaps to
// it otherwise. The text is material3 Text with autoSize (P0.e4_2.b elsewhere = Text-Nvy7gAk), the
// slot where ComposeUtils passes its TextAutoSize-typed argument.

/** The TextOverflow with the given number; anything else clips. */
private fun textOverflowOf(overflow: Int): TextOverflow = when (overflow) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    4 -> TextOverflow.StartEllipsis
    5 -> TextOverflow.MiddleEllipsis
    else -> TextOverflow.Clip
}

/**
 * Shows [value] through [formatter]. With [animate] the number runs from the value shown before to
 * [value] along [spec], each frame rounded to a whole number; without it [value] is shown at once.
 * The animatable is created once with the first value; the effect restarts when value or animate
 * changes.
 */
@Composable
fun AnimatedIntText(
    value: Int,
    modifier: Modifier,
    style: TextStyle,
    color: Long,
    animate: Boolean,
    maxLines: Int,
    autoSize: TextAutoSize?,
    overflow: Int,
    spec: AnimationSpec<Float>?,
    formatter: (Int) -> String,
) {
    val animatable = remember { Animatable(value.toFloat()) }
    LaunchedEffect(value, animate) {
        if (animate) {
            if (spec != null) animatable.animateTo(value.toFloat(), spec) else animatable.animateTo(value.toFloat())
        } else {
            animatable.snapTo(value.toFloat())
        }
    }
    Text(
        formatter(if (animate) animatable.value.roundToInt() else value),
        modifier,
        color = Color(color.toULong()),
        autoSize = autoSize,
        overflow = textOverflowOf(overflow),
        maxLines = maxLines,
        style = style,
    )
}

/**
 * The Double form of [AnimatedIntText]. While animating the number passes through Float, so only
 * about seven significant digits reach [formatter]; without [animate] the exact Double is formatted.
 * [mode] is only carried along (ComposeUtils' copy does not read it either).
 */
@Composable
fun AnimatedNumberText(
    value: Double,
    modifier: Modifier,
    style: TextStyle,
    color: Long,
    animate: Boolean,
    maxLines: Int,
    overflow: Int,
    autoSize: TextAutoSize?,
    @Suppress("UNUSED_PARAMETER") mode: Int,
    spec: AnimationSpec<Float>?,
    formatter: (Double) -> String,
) {
    val animatable = remember { Animatable(value.toFloat()) }
    LaunchedEffect(value, animate) {
        if (animate) {
            if (spec != null) animatable.animateTo(value.toFloat(), spec) else animatable.animateTo(value.toFloat())
        } else {
            animatable.snapTo(value.toFloat())
        }
    }
    Text(
        formatter(if (animate) animatable.value.toDouble() else value),
        modifier,
        color = Color(color.toULong()),
        autoSize = autoSize,
        overflow = textOverflowOf(overflow),
        maxLines = maxLines,
        style = style,
    )
}
