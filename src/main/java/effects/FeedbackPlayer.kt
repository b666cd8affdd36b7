package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import app.healthconnect.HapticFeedbackGuard

/**
 * The short feedback a list row gives when an item is ticked off (see drawMealItem: played when
 * an item becomes eaten). It goes through HapticFeedbackGuard, so nothing happens while the
 * user has turned phone vibration off.
 * guess: the feedback is a haptic confirm tick; no sound asset for it is named in the tree.
 */
class FeedbackPlayer(private val haptics: HapticFeedback) {
    fun play() {
        haptics.performHapticFeedback(HapticFeedbackType.Confirm)
    }
}

/** A [FeedbackPlayer] kept across recompositions of the caller. */
@Composable
fun rememberFeedbackPlayer(): FeedbackPlayer {
    val context = LocalContext.current
    val haptics = LocalHapticFeedback.current
    return remember(context, haptics) { FeedbackPlayer(HapticFeedbackGuard(context, haptics)) }
}
