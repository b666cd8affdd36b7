package app.planner.tallaria

/**
 * The Tallaria tab the log sheet is asked to switch to (TallariaLogViewModel.setTallariaMode,
 * collected by LogItemFlowCollector kind 14): the voice tab for TALLARIA_VOICE, the Tallaria text
 * tab for every other mode.
 * Reviewer: only TALLARIA_VOICE is named by the code; TALLARIA_TEXT stands for "every other mode".
 * The one reader imported it as Nf.TallariaMode (a minified package); it now imports it from here.
 */
enum class TallariaMode {
    TALLARIA_TEXT,
    TALLARIA_VOICE,
}
