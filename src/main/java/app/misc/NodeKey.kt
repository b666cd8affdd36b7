package app.misc

/** A layout node setter applied by the composer: the node and the value to set on it. */
typealias NodeKey = (Any?, Int) -> Unit
