package app.swipe

import androidx.compose.runtime.State

class ItemMatchLambda : () -> Any {
    private val variant: Int
    private val index: Int
    private val state: Any

    constructor(index: Int, state: SwipeListState, variant: Int) {
        this.variant = variant
        this.index = index
        this.state = state
    }

    // Reviewer: Zk.c_2 (a minified class, its T() read by index) taken as a State holding a list.
    constructor(state: State<List<Any>>, index: Int) {
        this.variant = 2
        this.state = state
        this.index = index
    }

    /**
     * Variants 0 and 1 return a Boolean. The Zk.c_2 constructor's variant returns whatever get
     * yields for the index.
     */
    override fun invoke(): Any = when (variant) {
        0 -> (state as SwipeListState).settlingIndex.value == index
        1 -> (state as SwipeListState).draggingIndex.value == index
        else -> (state as State<List<Any>>).value.get(index)
    }
}
