package goals

// The goals that follow from the user alone (user, extra macros, state) are MacroTargetLambda's
// kinds 5-29.
typealias UserGoalAccessors = app.progress.actions.MacroTargetLambda
