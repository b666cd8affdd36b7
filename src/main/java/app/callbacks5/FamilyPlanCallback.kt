package app.callbacks5

/**
 * The family-plan callback (familyplan.FamilyPlanCallback, a `() -> Any?`) under the name
 * healthconnect2.ActionRunner kind 25 casts its target to before invoking it.
 * Reviewer: joined by name and use (a cast, then invoke()); no creator of that kind is in the tree.
 */
typealias FamilyPlanCallback = familyplan.FamilyPlanCallback
