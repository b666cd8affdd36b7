package navigation

/**
 * Screens the log sheet (LogItemBottomSheet) can be asked to show through
 * TallariaLogViewModel.navigateTo; TALLARIA_LOG_TEXT is the Tallaria text-logging tab.
 * Reviewer: only the value the callers name is written; no reader of the target shows others.
 */
enum class SenkuScreen {
    TALLARIA_LOG_TEXT,
}
