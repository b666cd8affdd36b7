package state

/**
 * The mode of the day-note sheet: planner.notes.EmptyState (writing a new note), ReadyState
 * (closed/reset) and NoteSelection (editing an existing note) extend it; callers tell them apart
 * with `is`.
 */
abstract class SheetMode
