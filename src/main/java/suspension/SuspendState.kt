package suspension

/**
 * The marker a suspending call returns when it has suspended instead of finishing
 * (kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED); hand-written coroutine bodies compare
 * results against it by identity and return it to their caller.
 */
object SuspendState {
    val COROUTINE_SUSPENDED: Any
        get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
