package app.callbacks

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Lazy list item that only holds a spacer of height 20. */
class ItemContentLambda : Function3<Any?, Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val mask = (p3 as Number).toInt()
        // Only a masked value of exactly 16 together with I() returning true takes the c0 path.
        // For example, mask 18 (0x12) gives 16, while mask 17 (0x11) gives 17 and emits the
        // spacer.
        if ((mask and 0x51) == 16 && (composer as Composer).skipping) {
            (composer as Composer).skipToGroupEnd()
        } else {
            p0.d_2.h(composer, Modifier.height(20.dp))
        }
        return Unit
    }

    companion object {
        /**
         * The class holds no state, so one shared instance serves every call.
         */
        val instance: ItemContentLambda = ItemContentLambda()
    }
}
