package concurrency

/**
 * The coroutine scope a suspend block is started in (the swipe row's drag, settle, delete and swap
 * coroutines take it as their first argument, as a launched `suspend CoroutineScope.() -> Unit` does).
 */
typealias Scope = kotlinx.coroutines.CoroutineScope
