package modifiers

import androidx.compose.ui.Modifier

/**
 * ClickModifiers.onClick for click actions typed as a function returning a value, as the shared
 * lambda classes are (planner.notes.LambdaDispatch is a `() -> Any?`: SelectionChipsContent's chip
 * clicks pass it): the action runs on click and its result is dropped.
 */
fun ClickModifiers.onClick(modifier: Modifier, onClick: () -> Any?): Modifier =
    onClick(modifier) { onClick() }
