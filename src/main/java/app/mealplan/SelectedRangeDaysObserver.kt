package app.mealplan

/**
 * The observer of the saved day range (fragment, selected days, start date, branch): records the
 * selection, logs it and moves on to the builder. It is RangeDaysObserver.
 */
typealias SelectedRangeDaysObserver = RangeDaysObserver
