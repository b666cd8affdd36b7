package app.groups

import androidx.compose.runtime.Composer
import app.runtime.end

/** Group steps SheetRenderer chains its remembered holders with. */
object GroupShortcuts {
    /**
     * Closes the group [composer] has open (end(isNode)), opens the replace group [key] and returns
     * the value remembered in its first slot (Composer.Empty on first composition).
     */
    @JvmStatic
    fun endAndRestart(composer: Composer, isNode: Boolean, key: Int): Any? {
        composer.end(isNode)
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }
}
