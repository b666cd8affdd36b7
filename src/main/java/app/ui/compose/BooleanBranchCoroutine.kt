package app.ui.compose

import P0.Z2
import kotlinx.coroutines.CoroutineScope

class BooleanBranchCoroutine(
    val height: Boolean,
    val state: Z2,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; only the flag decides between b() and c().
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (this.height) {
            this.state.b()
        } else {
            this.state.c()
        }
    }
}
