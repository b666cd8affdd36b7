package app.recipe

class RecipeEventObserver(
    private val fragment: RecipeBottomSheetFragment
) {
    /**
     * Suspends and handles each belderiaStateFlow value with branch 0 until this coroutine is
     * cancelled.
     */
    suspend fun observe() {
        fragment.getMealViewModel().belderiaStateFlow.collect(RecipeUiEventHandler(fragment, 0))
    }
}
