package planner.notes

import state.SheetMode

/**
 * The closed note sheet. GUESS: closing resets addNoteState to ReadyState (SaveNoteAction,
 * SaveDailyNote), so the sheet counts as closed in that mode.
 */
val NoteSheetClosed: SheetMode
    get() = ReadyState.INSTANCE
