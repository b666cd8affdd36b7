package app.actions

/**
 * Forwards every [DashboardEventHandler] operation to [delegate], except the
 * scale and selection actions, which go straight to their own handlers.
 */
class ForwardingActionDispatcher(
    val delegate: DashboardEventHandler,
    val scaleHandler: T0.b0_2<(Float) -> Unit>,
    val alternativeHandler: T0.b0_2<(p1.c_2?) -> Unit>,
    val optionHandler: T0.b0_2<(p1.c_2?) -> Unit>
) : DashboardEventHandler by delegate {

    /**
     * The delegate's setScale is bypassed, so the value goes only to scaleHandler.
     */
    override fun setScale(scale: Float) {
        scaleHandler.value(scale)
    }

    override fun selectOption(offset: p1.c_2?) {
        optionHandler.value(offset)
    }

    override fun selectAlternative(offset: p1.c_2?) {
        alternativeHandler.value(offset)
    }

    /**
     * Dispatched SetScale, SelectAlternative and SelectOption reach the same handlers as the
     * direct calls. The delegate never sees them.
     */
    override fun dispatch(action: Action) {
        when (action) {
            is SetScale -> scaleHandler.value(action.scale)
            is SelectAlternative -> alternativeHandler.value(action.offset)
            is SelectOption -> optionHandler.value(action.offset)
            else -> delegate.dispatch(action)
        }
    }
}
