package app.actions

/**
 * Action carrying a new dashboard scale. Equality compares the scale.
 * Written from ActionDispatcher / ForwardingActionDispatcher, which build and match it.
 */
data class SetScale(val scale: Float) : Action
