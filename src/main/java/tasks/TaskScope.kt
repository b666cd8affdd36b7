package tasks

/**
 * The scope the coach-chat continuations launch their list work in (callers name the value
 * coroutineScope): kotlinx's own CoroutineScope.
 */
typealias TaskScope = kotlinx.coroutines.CoroutineScope
