package textutils

/** The label text helpers callers import from here: the same object as text.TextFormat. */
typealias TextFormat = text.TextFormat
