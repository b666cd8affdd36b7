package planevents

// Reviewer (s8m1): files import planevents.PlanEvent; the declaration whose members they use is
// app.plan.PlanEvent, joined here by an alias instead of rewriting each import line.
typealias PlanEvent<T> = app.plan.PlanEvent<T>
