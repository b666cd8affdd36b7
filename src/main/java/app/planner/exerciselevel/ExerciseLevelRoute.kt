package app.planner.exerciselevel

import app.navigation.ObjectSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The one destination of the exercise level screen's NavHost (the option list,
 * ExerciseOptionsSection): a typed route without arguments, so one shared instance stands for it.
 * The build has no serialization compiler plugin, so the route's serializer is written out the way
 * the app's other object routes carry theirs (PhaseNavigationSummary): serializer() on the
 * instance, an object serializer made once.
 */
@Serializable
object ExerciseLevelRoute {

    private val serializerLazy: Lazy<KSerializer<ExerciseLevelRoute>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        ObjectSerializer("app.planner.exerciselevel.ExerciseLevelRoute", ExerciseLevelRoute, emptyArray())
    }

    fun serializer(): KSerializer<ExerciseLevelRoute> = serializerLazy.value

    override fun toString(): String = "ExerciseLevelRoute"
}
