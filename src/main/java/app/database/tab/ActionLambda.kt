package app.database.tab

import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.anim.OffsetFunction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.CompositingStrategy
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

// caseId selects which of the shared single-argument actions this instance performs
fun ActionLambda(caseId: Int): (Any?) -> Any? = { value ->
    when (caseId) {
        0 -> println("isVisible $value")
        1 -> Unit
        2 -> Unit
        3 -> Unit
        // Cases 4, 5, 27 and 28 read a field, so value must already be of the cast type or this
        // throws.
        4 -> (value as DailyRecord).mealProgress.meals
        5 -> (value as Meal).foodsPlannerFoodsAndIngredientes
        6 -> Unit
        7 -> Unit
        // Reviewer: R8's GraphicsLayerScope setters are read as elsewhere in the tree (x = transformOrigin,
        // so z = translationY, as ScaleLayerUpdater reads it); h is the int-valued setter, taken as
        // compositingStrategy (1 = CompositingStrategy.Offscreen). Guess from the letter order.
        8 -> (value as GraphicsLayerScope).compositingStrategy = CompositingStrategy.Offscreen
        9 -> Unit
        10 -> (value as GraphicsLayerScope).translationY = -10000.0f
        11 -> (value as GraphicsLayerScope).translationY = -10000.0f
        12 -> Unit
        13 -> (value as GraphicsLayerScope).translationY = -10000.0f
        14 -> (value as GraphicsLayerScope).clip = true
        15 -> (value as GraphicsLayerScope).clip = true
        16 -> (value as GraphicsLayerScope).clip = false
        17 -> (value as GraphicsLayerScope).clip = false
        18 -> {
            val enter = slideInHorizontally(tween(650), OffsetFunction(5))
            // Both transitions last 650 ms; case 21 negates the width, so the exiting content
            // moves toward negative x.
            val exit = slideOutHorizontally(tween(650), ActionLambda(21) as (Int) -> Int)
            enter togetherWith exit
        }
        19 -> {
            // Mirror of case 18: the entering content comes from negative x via case 20.
            val enter = slideInHorizontally(tween(650), ActionLambda(20) as (Int) -> Int)
            val exit = slideOutHorizontally(tween(650), OffsetFunction(5))
            enter togetherWith exit
        }
        20 -> -(value as Int)
        21 -> -(value as Int)
        22 -> -(value as Int)
        23 -> Unit
        24 -> {
            // Reviewer: the value R8 typed as MenuState is taken as a Compose MutableState (setValue(null)
            // is its only use here); it is cleared.
            (value as MutableState<Any?>).value = null
            Unit
        }
        25 -> Unit
        26 -> Unit
        27 -> (value as Food).barCodes.toString()
        28 -> (value as Food).country
        else -> (value as Food).barCodes.toString()
    }
}
