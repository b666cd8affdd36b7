/*
 * Feeds viewModel.errorLiveData into a RechangeStateCollector built with this fragment.
 */
package app.melvera

suspend fun RechangeFragment.observeErrors() {
    viewModel.errorLiveData.collect(RechangeStateCollector(this, 4))
}
