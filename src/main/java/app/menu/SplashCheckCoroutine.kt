/*
 * Posts the result of deviceInfo.check for "isFromSplash" to resultEvent.
 */
package app.menu

internal suspend fun splashCheckCoroutine(viewModel: MenuViewModel, show: Boolean) {
    viewModel.resultEvent.postValue(viewModel.deviceInfo.check("isFromSplash", show))
}
