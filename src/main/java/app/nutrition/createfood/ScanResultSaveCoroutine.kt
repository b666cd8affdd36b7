package app.nutrition.createfood
import androidx.compose.material3.SheetState


/**
 * Wraps the single suspend call repository.hide() so it can be launched as its own coroutine.
 */
class ScanResultSaveCoroutine(private val repository: SheetState) {
    suspend fun run() = repository.hide()
}
