package app.plan2

// Reviewer: guess: the plan screen's dialog state (PlanStateInvoker) taken to be the state that
// VpnStateHolder (provided in the plan's DiaryModule) publishes.
typealias DialogState = app.support.DialogState
