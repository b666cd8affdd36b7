package app.actions

/**
 * Common type of the dashboard actions handed to dispatch(action) / DashboardEventHandler.onAction
 * (OpenFast, RepeatMeal, DateSelectAction, SetScale, CopyFromYesterdayConfirm...). Events are plain
 * values; each dispatcher picks the handler by the event's type.
 * Not sealed: the Java actions PositionChange, NewPage, EndDayAction, OpenExerciseMenu and
 * OrderToUpdate implement it too, and javac rejects a Java class implementing a Kotlin sealed
 * interface ("not listed in its permits clause").
 */
interface Action
