/*
 * Error event for the recipe UI, carrying the failure and whether an adjust request raised it.
 */
package belderia

data class BelderiaErrorState(
    val isAdjust: Boolean,
    val failure: Throwable
) : RecipeUiEvent() {
    override fun hashCode(): Int = failure.hashCode() * 31 + isAdjust.hashCode()

    override fun toString(): String = "Error(failure=$failure, isAdjust=$isAdjust)"
}
