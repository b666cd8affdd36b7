package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp

class ProgressItemContent2(
    @JvmField val stateHolder: Any?,
    @JvmField val color: Long,
    @JvmField val variant: Int,
) {

    @Composable
    operator fun invoke(o1: Any?): Any? {
        // variant decides what stateHolder must be. With 0 it must be a b0_2 holding an h2.f_2,
        // and with any other value it must be a Function0. A mismatch makes the cast fail.
        when (variant) {
            0 -> {
                // List item: a full-width spacer with the stored height and a background colour.
                    // The height is read from the state on every pass, so a new d value changes
                    // the spacer height.
                    val spacerModifier: Modifier = Modifier.fillMaxWidth().height(
                        ((stateHolder as MutableState<*>).value as Dp).value.dp,
                    )
                    val rectangleShape: Shape = RectangleShape
                    Spacer(spacerModifier.background(Color(color.toULong()), rectangleShape))
                return Unit
            }
            else -> {
                // Modifier factory: adds a click handler with its own remembered state and interaction source.
                val modifier = o1 as Modifier
                // The enabled flag starts true. The enabled flag and the coroutine scope are each
                // created once and then reused from their slots.
                val enabledState: MutableState<*> = remember {
                    mutableStateOf(java.lang.Boolean.TRUE)
                }
                val coroutineScope: CoroutineScope = rememberCoroutineScope()
                val baseModifier = Modifier
                val interactionSource = remember { MutableInteractionSource() }
                // The click modifier is appended after the incoming modifier, so that modifier's
                // elements come first.
                val clickableModifier: Modifier = modifier.then(
                    baseModifier.clickable(
                        interactionSource = interactionSource, indication = null,
                        onClick = DebouncedClickLambda(stateHolder as Function0<Any?>, coroutineScope, enabledState, color),
                    ),
                )
                return clickableModifier
            }
        }
    }
}
