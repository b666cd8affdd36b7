package app.exercisesearch

import app.exercise.ExerciseAdapter

/**
 * The exercise search list as its row click (MultiActionClickListener 26) names it: the tree's
 * ExerciseAdapter, whose exercise rows register exactly that click (MultiActionClickListener(
 * exerciseAdapter, menu, 26)).
 */
typealias ExerciseSearchAdapter = ExerciseAdapter

/** What a tapped exercise row is handed to: the adapter's mOnClickListener. */
val ExerciseAdapter.onExerciseClick: (Any) -> Unit
    get() = mOnClickListener
