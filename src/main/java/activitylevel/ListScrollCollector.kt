package activitylevel
import androidx.compose.material3.SheetState


class ListScrollCollector(private val listState: SheetState) {
    /**
     * Returns once listState.expand() returns, so callers need a coroutine.
     */
    suspend fun collectScroll() {
        listState.expand()
    }
}
