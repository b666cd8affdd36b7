package app.draleto.utils

// Held by ProgressTrackerViewModel2, which calls none of its members.
class DraletoHelpers
