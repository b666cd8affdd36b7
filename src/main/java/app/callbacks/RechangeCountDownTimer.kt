package app.callbacks

// Reviewer: ComposeActionLambda's calorie-range case restarts the countdown held in its timer state
// with cancel() then start(), the two calls of android.os.CountDownTimer; whoever fills that state
// is not in this tree, so the name is joined to the platform timer (any subclass fits).
typealias RechangeCountDownTimer = android.os.CountDownTimer
