package viewutils

/** The debounced click helper under the name the report dialog imports (ClickUtils). */
typealias ClickDebouncer = ClickUtils
