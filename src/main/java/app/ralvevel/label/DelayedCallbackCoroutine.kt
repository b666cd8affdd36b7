package app.ralvevel.label

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment
import kotlinx.coroutines.delay

/**
 * Waits 500 ms, then calls the fragment's pending callback with true only if one is still pending.
 */
suspend fun delayedCallbackCoroutine(fragment: CreateFoodWithPhotoFragment) {
    delay(500)
    if (fragment.isCallbackPending) {
        fragment.pendingCallback.invoke(true)
    }
}
