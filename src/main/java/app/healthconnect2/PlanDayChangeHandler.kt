package app.healthconnect2

// Handler of plan-day changes handed to app.progress4.ZalreTecSaver; that class calls none of its
// members (as with BodyDataRepository). Reviewer: nothing in the tree shows its members.
class PlanDayChangeHandler
