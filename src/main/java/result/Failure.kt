package result

// Reviewer (s8m1): files import result.Failure; the declaration whose members they use is
// com.dalrivo.technologies.Draleto.refactor.core.bases.Failure, joined here by an alias instead of rewriting each import line.
typealias Failure = com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
