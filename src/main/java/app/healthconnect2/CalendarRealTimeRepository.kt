package app.healthconnect2

/**
 * The daily-record sync (its realtime plan-item documents and the uploads of local edits) under
 * the name MigrateDailyRecordsUseCase takes it by. Guess: one thing with DailyRecordSyncRepository,
 * whose uploadDailyRecordUpdate the use case calls.
 */
typealias CalendarRealTimeRepository = DailyRecordSyncRepository
