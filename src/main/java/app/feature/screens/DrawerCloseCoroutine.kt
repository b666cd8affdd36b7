package app.feature.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import coach.CoachChatViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The coach chat's drawer closes on a tap outside it: its offset animates back to 0 (closed).
 * [viewModel] is the chat screen's view model the tap came from.
 */
@Suppress("UNUSED_PARAMETER")
fun DrawerCloseCoroutine(
    drawerOffset: Animatable<Float, AnimationVector1D>,
    viewModel: CoachChatViewModel,
    continuation: kotlin.coroutines.Continuation<*>?
): suspend CoroutineScope.() -> Unit = { drawerOffset.animateTo(0f) }
