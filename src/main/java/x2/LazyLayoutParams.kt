package x2

/**
 * The layout params FoodsFragment gives its bottom spacer (`LazyLayoutParams(width, height)`),
 * under the name it imports from x2, the package whose ConstraintEditor is the ConstraintLayout
 * constraint editor.
 * Reviewer: guess: read as ConstraintLayout's own LayoutParams (R8 keeps a nested class beside
 * its outer class); the spacer's parent in layout raw_0157 is not known.
 */
typealias LazyLayoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
