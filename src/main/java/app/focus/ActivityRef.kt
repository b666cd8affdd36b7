package app.focus

// Reviewer (s11d6): ProgressWidgetTapHandler imports app.focus.ActivityRef for the activity
// ProgressReorderableItem hands it (typed activities.ActivityRef there); joined here by an alias,
// as activity.ActivityRef and app.activity.ActivityRef already are.
typealias ActivityRef = activities.ActivityRef
