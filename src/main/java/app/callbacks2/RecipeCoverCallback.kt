/*
 * A single click handler whose behaviour depends on which constructor was used. In kind 0 it opens
 * the user's cover menu on the ImageView held in a state. In kind 1 it flips a Boolean state
 * unless loading is in progress.
 */
package app.callbacks2

import android.widget.ImageView
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState

class RecipeCoverCallback private constructor(
    private val kind: Int,
    private val uiState: RecipeUiState,
    // kind 0: holds the cover ImageView; kind 1: holds the expanded flag
    private val expandedDelegate: MutableState<*>,
) : () -> Unit {
    /**
     * Only the argument order tells the two constructors apart. State first selects kind 0,
     * uiState first selects kind 1.
     */
    constructor(expandedDelegate: MutableState<*>, uiState: RecipeUiState) : this(0, uiState, expandedDelegate)

    constructor(uiState: RecipeUiState, expandedDelegate: MutableState<*>) : this(1, uiState, expandedDelegate)

    override fun invoke() {
        when (kind) {
            0 -> {
                // A null value skips the call. A non-null value that is not an ImageView throws
                // ClassCastException.
                val v = expandedDelegate.value as android.widget.ImageView?
                if (v != null) uiState.openCoverMenuCreateByUser(v)
            }
            else -> {
                // Clicks made while uiState.isLoading is true are ignored, so the flag stays as it
                // was.
                if (!uiState.isLoading) {
                    @Suppress("UNCHECKED_CAST")
                    val typed = expandedDelegate as MutableState<Boolean>
                    typed.value = !typed.value
                }
            }
        }
    }
}
