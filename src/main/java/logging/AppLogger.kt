package logging

// Held by ProgressTrackerViewModel2, which calls none of its members.
class AppLogger
