package app.feature.screens

import K1.Q0_2
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import coach.CoachViewModel

/**
 * Animates the drawer open or closed from its current offset, updates the shared state,
 * calls [controller] when the drawer ends up open, and marks the drawer as settled.
 */
// Animación de apertura o cierre del drawer, actualiza el estado y marca el drawer como asentado
internal suspend fun toggleDrawer(
    offsetX: Animatable<Float, AnimationVector1D>,
    maxDrawerWidth: Float,
    viewModel: CoachViewModel,
    controller: Q0_2?,
    drawerState: State<DrawerState>,
) {
    // Example: with maxDrawerWidth 300, an offset of 160 animates to 300 over 300 ms. Exactly 150
    // is not past half, so the drawer closes.
    val value = offsetX.value

    // Past half of the width the drawer snaps open, otherwise closed
    val target =
        if (value > maxDrawerWidth * 0.5f) DrawerState.OPEN
        else DrawerState.CLOSED

    offsetX.animateTo(
        if (target != DrawerState.OPEN) 0f else maxDrawerWidth,
        tween(300),
    )

    // Skips the ViewModel write when the state already matches.
    if (drawerState.value != target) {
        viewModel.setDrawerState(target)
    }

    if (target == DrawerState.OPEN) {
        controller?.a()
    }

    // Reached only if animateTo finishes; cancellation skips this line.
    viewModel.drawerSettled.value = true
}
