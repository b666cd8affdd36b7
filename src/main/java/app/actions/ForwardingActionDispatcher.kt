/*
 * Wraps another DashboardEventHandler and takes over scale, option and alternative events, while
 * Kotlin delegation generates every other member. A direct call such as setScale and the matching
 * action passed to dispatch both end in the same callback, read from its MutableState at call
 * time.
 */
package app.actions

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

/**
 * Forwards every [DashboardEventHandler] operation to [delegate], except the
 * scale and selection actions, which go straight to their own handlers.
 */
class ForwardingActionDispatcher(
    val delegate: DashboardEventHandler,
    val scaleHandler: MutableState<(Float) -> Unit>,
    val alternativeHandler: MutableState<(Rect?) -> Unit>,
    val optionHandler: MutableState<(Rect?) -> Unit>
) : DashboardEventHandler by delegate {

    override fun setScale(scale: Float) {
        scaleHandler.value(scale)
    }

    override fun selectOption(offset: Rect?) {
        optionHandler.value(offset)
    }

    override fun selectAlternative(offset: Rect?) {
        alternativeHandler.value(offset)
    }

    /**
     * Actions raised inside the delegate's own methods go to the delegate's dispatch, not to this
     * override, because interface delegation does not route self-calls back through the wrapper.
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
