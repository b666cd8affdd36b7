package preconditions

// Same precondition helpers as checks.Preconditions (throwIllegalArgument), under the package
// ComposeUtils imports them from.
typealias Preconditions = checks.Preconditions
