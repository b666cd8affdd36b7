package app.actions

/**
 * Common type of the dashboard actions handed to dispatch(action) (OpenFast, RepeatMeal,
 * DateSelectAction, SwipeToDelete, ReplaceMealItem...). Sealed, because DiaryActionDispatcher's
 * dispatch is a `when` expression without an else branch that relies on the set being closed.
 */
sealed interface Action
