package app.ui.compose2

/**
 * Receiver handed to the meal card's state update when the notification is shown
 * (MealCardAnimationEffect's setCurrentState, DelayedPanelCoroutine's panelTransform).
 * Callers read no members from it; a fresh one is made for every update.
 */
class NotificationAnimationBuilder
