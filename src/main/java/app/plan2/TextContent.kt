@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan2

import P0.W0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Restart block for either an info row (kind 0) or an icon (kind 1). */
class TextContent : Function2<Composer, Int, Unit> {
    /**
     * kind records which constructor ran. first, second, payload and flags mean different things
     * for each kind.
     */
    val kind: Int
    val flags: Int
    val text: String
    val payload: Long
    val first: Any?
    val second: Any?

    constructor(flags: Int, text: String, payload: Long, decoration: Color, onClick: () -> Unit, changed: Int) {
        kind = 0
        this.flags = flags
        this.text = text
        this.payload = payload
        first = decoration
        second = onClick
    }

    /**
     * For icons, text holds the content description, payload the tint, flags the defaults bitmask,
     * first the icon and second the modifier.
     */
    constructor(icon: w1.f_2, contentDescription: String, modifier: Modifier, tint: Long, changed: Int, defaults: Int) {
        kind = 1
        first = icon
        text = contentDescription
        second = modifier
        payload = tint
        flags = defaults
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Both calls pass updateChangedFlags(1). The forced bit makes the child recompose instead
        // of relying on stored change bits.
        when (kind) {
            0 -> PlanComposables.InfoRow(
                this.flags,
                this.text,
                this.payload,
                this.first as Color,
                this.second as () -> Unit,
                composer,
                updateChangedFlags(1)
            )

            else -> W0_2.c(
                this.first as w1.f_2,
                this.text,
                this.second as Modifier,
                this.payload,
                composer,
                updateChangedFlags(1),
                this.flags
            )
        }
    }

}
