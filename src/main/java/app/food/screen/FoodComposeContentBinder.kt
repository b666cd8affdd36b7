/*
 * Holds fifteen values captured at construction and, when invoked on a ComposeView, installs a
 * composition that passes them in the same order to FoodItemContent.
 */
package app.food.screen

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Implements the ComposeView-to-Unit function type, so an instance can be passed wherever such a
 * callback is expected; all its references are fixed for its lifetime.
 */
class FoodComposeContentBinder(
    private val favorite: Boolean?,
    private val favoriteLottie: Any,
    private val onFavoriteChanged: (Boolean) -> Unit,
    private val stateHolder: MutableState<Any?>,
    private val enabled: Boolean,
    private val highlighted: Boolean,
    private val visible: Boolean,
    private val compact: Boolean,
    private val loading: Boolean,
    private val onDismiss: () -> Unit,
    private val onSelect: (Boolean) -> Unit,
    private val context: Context,
    private val onRetry: () -> Unit,
    private val onNutrientClick: (String) -> Unit,
    private val label: String
) : (androidx.compose.ui.platform.ComposeView) -> Unit {
    override fun invoke(currentView: androidx.compose.ui.platform.ComposeView) {
        // setContent replaces any composition already on the view, so invoking again on the same
        // view swaps in this binder's values.
        currentView.setContent {
            // Arguments are positional, so their order must match FoodItemContent's parameters; a
            // swap among the Boolean flags would still compile.
            FoodItemContent(
                favorite,
                favoriteLottie,
                onFavoriteChanged,
                stateHolder,
                enabled,
                highlighted,
                visible,
                compact,
                loading,
                onDismiss,
                onSelect,
                context,
                onRetry,
                onNutrientClick,
                label,
            )
        }
    }
}
