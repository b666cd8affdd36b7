package app.melvera

/**
 * Suspends while savedItems is collected; each value goes to ManganeseKey with kind 1.
 */
suspend fun RechangeSavedDialog.collectRechangeState() {
    viewModel.savedItems.collect(ManganeseKey(this, 1))
}

fun RechangeStateCollector(dialog: RechangeSavedDialog, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { dialog.collectRechangeState() }
