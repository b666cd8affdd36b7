package app.callbacks

import android.content.Context
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.AndroidEdgeEffectOverscrollFactory
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.runtime.snapshots.globalWriteObservers
import androidx.compose.runtime.snapshots.lock
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import app.ui.compose.CallbackDispatcher
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeIngredientUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RecipeRechangeNoData
import java.time.LocalDate

/**
 * kind picks one of many small callbacks. The input type depends on kind, and a mismatched input
 * throws ClassCastException.
 */
class ComposeLambdas(val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        // Negates a width, so 1080 gives -1080 and places the content one full width to the left.
        0 -> -(input as Int)
        1 -> -(input as Int)
        // Old content slides out to the left through kind 0. Kind 3 is the mirror pairing and
        // enters from the left through kind 1.
        2 -> {
            val v = slideInHorizontally(initialOffsetX = CallbackDispatcher(5) as (Int) -> Int)
            val w = slideOutHorizontally(targetOffsetX = ComposeLambdas(0) as (Int) -> Int)
            ContentTransform(v, w)
        }
        3 -> {
            val v = slideInHorizontally(initialOffsetX = ComposeLambdas(1) as (Int) -> Int)
            val w = slideOutHorizontally(targetOffsetX = CallbackDispatcher(5) as (Int) -> Int)
            ContentTransform(v, w)
        }
        4 -> {
            // Formats as "key:from->to", so key "a", from 1 and to 2 give "a:1->2".
            val record = input as NullableRecordContinuation
            "${record.key}:${record.from}->${record.to}"
        }
        // True only for a non-empty set.
        5 -> (input as Set<*>).isNotEmpty()
        6 -> (input as Set<*>).isNotEmpty()
        7 -> Unit
        8 -> WeightModel.fromDate(input as LocalDate)
        9 -> input is RecipeRechangeNoData
        10 -> {
            (input as ContentDrawScope).drawContent()
            Unit
        }
        11 -> Unit
        12 -> Unit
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
        14 -> {
            (input as SemanticsPropertyReceiver).progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
            Unit
        }
        15 -> {
            // input is the initial scroll position in pixels.
            ScrollState(input as Int)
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
        17 -> Unit
        18 -> {
            val context = input as Context
            ComposeView(context)
        }
        19 -> -(input as Int)
        20 -> -(input as Int)
        // True for either exercise type. Any other value, null included, gives false.
        21 -> input is DefaultExercise || input is RecurrentExercise
        22 -> input is DefaultExercise || input is RecurrentExercise
        23 -> {
            val value = input as Boolean
            // Logs only on success. A false input does nothing.
            if (value) println("Se subio y se envio los archivos correctamente")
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
