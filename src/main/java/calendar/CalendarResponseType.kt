package calendar

/**
 * The outcome of checking a selected day's record against the server (CalendarResponse.status,
 * DailyRecordConsistencyChecker): [value] is the status the checker reports.
 *
 * Guess to check: SUCCESS is 0 ("0 returns the synced record"); NOT_VALID_DATE (1) is the record
 * still inconsistent after syncing, and DAILY_RECORD_NO_EXISTS_REMOTE (2) the re-sync failing to
 * find it, as the checker's own comment orders them. The day screen treats 1 and 2 alike.
 */
enum class CalendarResponseType(val value: Int) {
    SUCCESS(0),
    NOT_VALID_DATE(1),
    DAILY_RECORD_NO_EXISTS_REMOTE(2),
}
