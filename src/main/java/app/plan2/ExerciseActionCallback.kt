/*
 * Adapts a DashboardEventHandler to a one-argument function. The mode fixed at construction picks
 * which handler method gets the value: modes 0 and 1 cast it to Exercise, and all other modes cast
 * it to CopyFromYesterdayData.
 */
package app.plan2

import app.actions.DashboardEventHandler
import app.plan.banner.CopyFromYesterdayData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise

/**
 * Callback que despacha acciones de ejercicio y copia al manejador.
 */
internal class ExerciseActionCallback(
    private val mode: Int,
    private val listener: DashboardEventHandler,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // Any mode other than 0, 1 or 2 goes to onAddMealClick, and a value of the wrong type
        // throws at the cast.
        when (mode) {
            0 -> listener.onExerciseClick(value as Exercise)
            1 -> listener.onExerciseLongClick(value as Exercise)
            2 -> listener.onMealProgressAction(value as CopyFromYesterdayData)
            else -> listener.onAddMealClick(value as CopyFromYesterdayData)
        }
    }
}
