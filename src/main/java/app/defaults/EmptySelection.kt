package app.defaults

/** Placeholder value for a selection nothing has been chosen for yet. */
enum class EmptySelection {
    DEFAULT
}
