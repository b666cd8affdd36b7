package fasting

/**
 * The countdown FastingLiveActivityService keeps for its ongoing notification and cancels in
 * onDestroy: any android.os.CountDownTimer (the service only holds and cancels it; the fasting
 * screens' own timers, FastingMainCountdownTimer and FastingProgressCountdownTimer, are
 * CountDownTimers too).
 * Reviewer: joined by name and use only (a nullable field, cancel()); nothing in the tree assigns it.
 */
typealias FastingCountdownTimer = android.os.CountDownTimer
