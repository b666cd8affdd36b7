package exercises

/*
 * The owner StaticValueSupplier's (editor, exercise) constructor takes: its only caller is the plan
 * list's adapter, which builds the exercise row's touch handler with
 * StaticValueSupplier(this, cardioExerciseSingle) (PlanRecyclerAdapter.kt). The supplier ignores it.
 */

typealias ExerciseEditor = app.mealplan.listeners.PlanAdapter
