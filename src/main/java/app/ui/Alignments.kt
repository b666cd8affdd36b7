package app.ui

// Reviewer (s10r5): SheetRenderer and PagerItemContent read START, TOP, CENTER_VERTICALLY, CENTER
// and TOP_START from this name for their measure policies, the Compose alignments
// modifiers.Alignments holds for ScreenComposable; joined by an alias.
typealias Alignments = modifiers.Alignments
