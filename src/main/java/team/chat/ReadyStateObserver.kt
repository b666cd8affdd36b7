/*
 * Two observers that together set the view model's ready state to true. Kind 0 records that a
 * non-empty member list arrived, any other kind records that any non-null list arrived, and the
 * state turns true only once both have been seen.
 */
package team.chat

internal class ReadyStateObserver(
    private val viewModel: ChatViewModel,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val members = p1 as kotlin.collections.ArrayList<*>?
        when (kind) {
            0 -> {
                if (!members.isNullOrEmpty()) {
                    viewModel.hasMembers = true
                    if (viewModel.membersLoaded && viewModel.readyState.value != true) {
                        // This assigns value directly rather than using postValue, so it must run
                        // on the main thread.
                        viewModel.readyState.value = true
                    }
                }
            }
            else -> {
                if (members != null) {
                    viewModel.membersLoaded = true
                    if (viewModel.hasMembers && viewModel.readyState.value != true) {
                        viewModel.readyState.value = true
                    }
                }
            }
        }
    }
}
