package app.ui.compose

import P0.Z2
import im.B

class BooleanBranchCoroutine(
    val height: Boolean,
    val state: Z2,
) : suspend (B) -> Unit {

    /**
     * The scope argument is unused; only the flag decides between b() and c().
     */
    override suspend fun invoke(coroutineScope: B) {
        if (this.height) {
            this.state.b()
        } else {
            this.state.c()
        }
    }
}
