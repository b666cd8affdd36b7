/*
 * Cases of app.callbacks.ComposeLambdas that are not in the build yet, moved here verbatim so that
 * ComposeLambdas itself compiles. Kinds 13 and 16 are copies of Compose library code that R8 merged
 * into the class (foundation's default overscroll factory, the snapshot system's global write
 * observer notification; their members are private/internal in the real library, which the build
 * uses for them). Kinds 24 to 28 and the former else branch wait on recipe-screen callbacks
 * (RecipeUiState.onTextChange ... onIngredientClick) that exist nowhere yet.
 */
package app.callbacks

import androidx.compose.foundation.AndroidEdgeEffectOverscrollFactory
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.runtime.snapshots.globalWriteObservers
import androidx.compose.runtime.snapshots.lock
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeIngredientUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState

class ComposeLambdasPending(val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        // Builds an overscroll factory from composition locals. Returns null when no overscroll
        // configuration is provided.
        13 -> {
            val scope = input as CompositionLocalAccessorScope
            val context = with(scope) { LocalContext.currentValue }
            val density = with(scope) { LocalDensity.currentValue }
            val configuration = with(scope) { LocalOverscrollConfiguration.currentValue }
            if (configuration != null) {
                AndroidEdgeEffectOverscrollFactory(context, density, configuration.glowColor, configuration.drawPadding)
            } else {
                null
            }
        }
        16 -> {
            // Notifies every registered global write observer
            synchronized(lock) {
                // The list is read and iterated while holding lock, so code that changes it under
                // the same lock cannot do so mid-loop.
                val observers = globalWriteObservers
                for (index in 0 until observers.size) {
                    (observers[index] as Function1<Any?, Any?>).invoke(input)
                }
            }
            Unit
        }
        24 -> RecipeUiState.onTextChange(input as String)
        25 -> RecipeUiState.onTextSubmit(input as String)
        26 -> RecipeUiState.onToggle(input as Boolean)
        27 -> RecipeUiState.onCheckedChange(input as Boolean)
        28 -> RecipeUiState.onTextClick(input as String)
        else -> RecipeUiState.onIngredientClick(input as RecipeIngredientUiState)
    }
}
