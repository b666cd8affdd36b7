/*
 * Case of app.plan2.TextContent moved here verbatim (never compiled): kind 1 with its constructor is
 * library code R8 merged into the class: androidx.compose.material3.IconKt, the restart lambda of
 * Icon(ImageVector, contentDescription, modifier, tint) (IconKt.Icon_ww6aTOc$lambda$0 takes exactly
 * ImageVector, String, Modifier, long tint, $changed, $default). The build keeps the library's copy.
 * No app code constructs TextContent with the icon constructor (grep "TextContent(").
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan2

import P0.W0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class TextContentPending : Function2<Composer, Int, Unit> {
    val kind: Int
    val flags: Int
    val text: String
    val payload: Long
    val first: Any?
    val second: Any?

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

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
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
