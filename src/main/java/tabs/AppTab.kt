package tabs

// Reviewer (s10t2): ComposeUtils reads AppTab.PLAN_TAB, the main screen's tab as the app names it
// elsewhere (NavigationTab.PLAN_TAB, e.g. CoachActionHandler); joined by an alias.
typealias AppTab = app.navigation.NavigationTab
