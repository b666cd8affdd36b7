package app.callbacks

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Lazy list item that only holds a spacer of height 20. */
class ItemContentLambda {

    // The hand-driven skip test (mask and 0x51 == 16 with a skipping composer) is what the Compose
    // compiler generates for this @Composable, so the body only emits the spacer.
    @Composable
    operator fun invoke() {
        Spacer(Modifier.height(20.dp))
    }

    companion object {
        /**
         * The class holds no state, so one shared instance serves every call.
         */
        val instance: ItemContentLambda = ItemContentLambda()
    }
}
