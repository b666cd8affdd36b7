package ui

// Reviewer (s10t2): the sheet the plan's status check shows or hides (suspend show()/hide()) is a
// Compose material3 bottom sheet's state, the sheet state type the app's sheets use; joined by an
// alias.
typealias SheetController = androidx.compose.material3.SheetState
