package app.ui.messages

import app.support.MessageType

/**
 * The "show this message" callback ProgressWidgetTapHandler receives (its host slot for the
 * nutrition-score taps) and invokes as `onOpenGrade.invoke(text, MessageType.INFORMATION)`.
 * Reviewer (s11d6): written as the function type that one use shows; no other file names it.
 */
typealias ShowMessageAction = (String, MessageType) -> Unit
