package app.callbacks5

/**
 * The free-trial callback healthconnect2.ActionRunner kind 26 casts its target to and invokes with
 * the plan id ("P1M_free_trial"): a `(String) -> Any?` function, in the style of FamilyPlanCallback;
 * what a call returns is not used.
 * Reviewer: read from the one use (a cast, then invoke(planId)); no creator of that kind is in the tree.
 */
typealias TrialCallback = (String) -> Any?
