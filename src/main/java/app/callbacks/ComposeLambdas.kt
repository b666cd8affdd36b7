/*
 * Turns one int `kind` into one of many small callbacks through a single `when` in `invoke`, which
 * casts its untyped input to whatever that kind expects. The callbacks negate offsets, build
 * horizontal slide transitions, format a record, test sets and types, draw content, set progress
 * semantics, and create a ScrollState or ComposeView. Kinds 2 and 3 build their transitions from
 * kinds 0 and 1 of this same class and from CallbackDispatcher(5). Any kind with no branch of its
 * own, including negative ones, throws IllegalArgumentException.
 */
package app.callbacks

import android.content.Context
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import app.nutrition.createfood.NullableRecordContinuation
import app.ui.compose.CallbackDispatcher
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RecipeRechangeNoData
import java.time.LocalDate

/**
 * `kind` is fixed at construction, and input of the wrong type fails its cast with
 * ClassCastException.
 */
class ComposeLambdas(val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        // Negates the full width handed in by the slide function, for example 1080 becomes -1080,
        // which places the content one whole width to the left.
        0 -> -(input as Int)
        1 -> -(input as Int)
        2 -> {
            val v = slideInHorizontally(initialOffsetX = CallbackDispatcher(5) as (Int) -> Int)
            // Kind 2 uses kind 0 for the exit, so the old content leaves toward the left.
            val w = slideOutHorizontally(targetOffsetX = ComposeLambdas(0) as (Int) -> Int)
            ContentTransform(v, w)
        }
        3 -> {
            // Kind 3 uses kind 1 for the entry, so the new content starts one full width to the
            // left.
            val v = slideInHorizontally(initialOffsetX = ComposeLambdas(1) as (Int) -> Int)
            val w = slideOutHorizontally(targetOffsetX = CallbackDispatcher(5) as (Int) -> Int)
            ContentTransform(v, w)
        }
        4 -> {
            val record = input as NullableRecordContinuation
            "${record.key}:${record.from}->${record.to}"
        }
        // An empty set gives false.
        5 -> (input as Set<*>).isNotEmpty()
        6 -> (input as Set<*>).isNotEmpty()
        7 -> Unit
        8 -> WeightModel.fromDate(input as LocalDate)
        // Null and every other type give false.
        9 -> input is RecipeRechangeNoData
        10 -> {
            (input as ContentDrawScope).drawContent()
            Unit
        }
        11 -> Unit
        12 -> Unit
        // Kind 13 (foundation's overscroll factory, library code) is in ComposeLambdasPending.kt.
        14 -> {
            (input as SemanticsPropertyReceiver).progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
            Unit
        }
        15 -> {
            // The input becomes the initial scroll position in pixels.
            ScrollState(input as Int)
        }
        // Kind 16 (snapshot global write observers, library code) is in ComposeLambdasPending.kt.
        17 -> Unit
        18 -> {
            val context = input as Context
            // The view is created with no content set.
            ComposeView(context)
        }
        19 -> -(input as Int)
        20 -> -(input as Int)
        // True for either exercise type, false for null and for any other type.
        21 -> input is DefaultExercise || input is RecurrentExercise
        22 -> input is DefaultExercise || input is RecurrentExercise
        23 -> {
            val value = input as Boolean
            // Only true prints; false returns Unit silently.
            if (value) println("Se subio y se envio los archivos correctamente")
            Unit
        }
        // Kinds 24 to 28 and the former else branch (recipe-screen callbacks that exist nowhere yet)
        // are in ComposeLambdasPending.kt; nothing in the app builds a ComposeLambdas of those kinds.
        else -> throw IllegalArgumentException("ComposeLambdas: kind $kind is in ComposeLambdasPending.kt")
    }
}
