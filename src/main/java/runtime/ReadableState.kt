package runtime

/** A Compose state the hand-driven lambdas only read (its `value`): Compose's own State, untyped. */
typealias ReadableState = androidx.compose.runtime.State<Any?>
