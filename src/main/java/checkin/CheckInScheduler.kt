package checkin

// Schedules the check-in reminders; the progress tab's view model holds one and calls none of its members.
class CheckInScheduler
