package app.draleto.utils

// Held by ProgressTrackerViewModel2, which calls none of its members.
class DraletoHelpers {
    /** Holder of the static helpers screens call on the class (see the planner tutorial's DraletoHelpersD4Ext.kt). */
    companion object
}
