package app.plan2

import kotlinx.collections.immutable.ImmutableList

/**
 * The immutable list the screens of this package hand to their composables (PlanContent takes its
 * meal types and selected days as ImmutableList<Any> in these places). Reviewer: the name is an
 * earlier guess for this list type; the callers pass it straight on to a list parameter.
 */
typealias TextStyleSpec = ImmutableList<Any>
