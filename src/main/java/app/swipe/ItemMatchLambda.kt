package app.swipe

class ItemMatchLambda : () -> Any {
    private val variant: Int
    private val index: Int
    private val state: Any

    constructor(index: Int, state: SwipeListState, variant: Int) {
        this.variant = variant
        this.index = index
        this.state = state
    }

    constructor(state: Zk.c_2, index: Int) {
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
        else -> (state as Zk.c_2).T().get(index)
    }
}
