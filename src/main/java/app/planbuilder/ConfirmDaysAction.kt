package app.planbuilder

/**
 * The OK action of the "replace/repeat plans" dialog of the meal-plan builder's day selection
 * (DaysSelectionClickHandler): ActionLambda case 1 takes the same (fragment, start date, selected
 * days, 1), saves the selected range (LoadSelectedRangeWeeks) and observes it with
 * RangeDaysObserver branch 1, as the dialog-less path does with branch 0.
 */
typealias ConfirmDaysAction = app.ui.compose.ActionLambda
