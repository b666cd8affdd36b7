package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises

import java.io.Serializable

/**
 * An exercise of a daily record: logged once (SingleExercise), repeated on chosen weekdays
 * (RecurrentExercise), the default activity level (DefaultExercise) or synced from a health
 * source (SyncExercise). burnedCalories is in kcal.
 */
abstract class Exercise : Serializable {
    abstract val uniqueID: String
    abstract val burnedCalories: Double
}
