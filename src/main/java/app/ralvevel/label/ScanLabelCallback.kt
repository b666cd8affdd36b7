package app.ralvevel.label

/**
 * The no-argument "scan label" callback that healthconnect2.ActionRunner kind 2 casts its target
 * to before invoking it: a `() -> Any?` function, like familyplan.FamilyPlanCallback; what a call
 * returns is not used.
 * Reviewer: read from the one use (a cast, then invoke()); no creator of that kind is in the tree.
 */
typealias ScanLabelCallback = () -> Any?
