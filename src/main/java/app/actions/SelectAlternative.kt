package app.actions

import androidx.compose.ui.geometry.Rect

/**
 * Action carrying the bounds of the chosen alternative; a null offset is kept as is.
 * Written from ActionDispatcher / ForwardingActionDispatcher, which build and match it.
 */
data class SelectAlternative(val offset: Rect?) : Action
