/*
 * Stores an info row's arguments in a restart lambda that Compose calls with a composer. invoke
 * casts the untyped fields back to their types and calls PlanComposables.InfoRow. Only kind 0 is
 * set by the constructor shown here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Restart block for either an info row (kind 0) or an icon (kind 1). */
class TextContent : Function2<Composer, Int, Unit> {
    /**
     * The constructor fixes this at 0, so invoke takes the InfoRow branch for objects built by it.
     */
    val kind: Int
    val flags: Int
    val text: String
    val payload: Long
    /**
     * first holds the decoration Color and second holds onClick; invoke relies on this order when
     * it casts them back.
     */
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


    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Any kind other than 0 throws IllegalArgumentException instead of drawing.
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

            // Kind 1 is library code (material3 Icon restart lambda): see TextContentPending.kt.
            else -> throw IllegalArgumentException("TextContent: kind $kind is in TextContentPending.kt")
        }
    }

}
