package app.ui.letters

/**
 * Where one animated letter is in its transition: fading in, shown, highlighted before it leaves, or
 * fading out.
 */
enum class LetterState {
    Entering,
    Visible,
    Highlighting,
    Exiting,
}
