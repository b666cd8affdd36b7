package app.layout

/**
 * The Compose arrangements the hand-driven layouts (SheetRenderer, AnimatedPlanContent, PagerItemContent)
 * pass to their column/row measure policies: the same object as layout.Arrangements, which the other
 * hand-driven layouts import.
 */
typealias Arrangements = layout.Arrangements
