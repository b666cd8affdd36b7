package activitylevel
import androidx.compose.material3.SheetState


class ListScrollCollector(private val listState: SheetState) {
    /**
     * Returns once listState.b() returns, so callers need a coroutine.
     */
    suspend fun collectScroll() {
        listState.expand()
    }
}
