package micronutrients

// The one-argument group of the progress nutrient table (a record's intake of a nutrient and its
// status) is DailyRecordLogHandler.
internal typealias MicronutrientAccessors = app.onboarding.handlers.DailyRecordLogHandler
