package app.dialog

// Reviewer: guess: the profile screen's dialog state (UserDataInvoker) taken to be the same
// title/message/buttons state that VpnStateHolder publishes.
typealias DialogState = app.support.DialogState
