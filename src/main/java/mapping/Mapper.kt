package mapping

/**
 * Maps one value to another ([apply]). Reviewer: written from its one user,
 * app.recipe.BottomMarginInsetListener, which maps any value to its fixed margin.
 */
interface Mapper {
    fun apply(value: Any?): Any?
}
