/*
 * Acts as a single function object whose behaviour is chosen by type, with mealType reused as its
 * parameter. Types 0 to 2 return a Boolean that matches a list item against mealType, type 3
 * returns mealType itself, and any other type builds a Compose content transform that uses
 * mealType as the animation duration in milliseconds.
 */
package app.plan

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import app.plan.banner.CopyFromYesterdayData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterCopyFromYesterday
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMain
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterViewSuggestions

class PlanLambdaFunction (
    val mealType: Int,
    val type: Int
) : Function1<Any?, Any> {


    override fun invoke(item: Any?): Any {
        return when(type) {
            0 -> {
                // Type 0 compares meal.id directly, whereas type 1 compares the meal's
                // mealTypeModel id.
                val copyFromYesterdayData = item as CopyFromYesterdayData
                copyFromYesterdayData.meal.id == mealType
            }
            1 -> {
                // Other PlanAdapterMain subtypes give false; an item that is not a PlanAdapterMain
                // makes the cast throw.
                val item2 = item as PlanAdapterMain
                if (item2 is PlanAdapterCopyFromYesterday) {
                    item2.copyFromYesterdayData.meal.mealTypeModel.id == mealType
                } else false
            }
            2 -> {
                val item2 = item as PlanAdapterMain
                if (item2 is PlanAdapterViewSuggestions) {
                    item2.viewSuggestionsRecyclerItem.mealTypeId == mealType
                } else false
            }
            3 -> {
                // The cast only checks that the item is an Int; its value is ignored.
                item as Int
                mealType
            }
            else -> {
                item as AnimatedContentTransitionScope<*>
                // Content slides in vertically while fading in, and slides out while fading out.
                val enterTransition = slideInVertically(
                    animationSpec = tween(durationMillis = mealType)
                ) { height -> height } + fadeIn(
                    animationSpec = tween(durationMillis = mealType)
                )
                val exitTransition = slideOutVertically(
                    animationSpec = tween(durationMillis = mealType)
                ) { height -> -height } + fadeOut(
                    animationSpec = tween(durationMillis = mealType)
                )
                ContentTransform(enterTransition, exitTransition)
            }
        }
    }
}
