package melnomex

import android.content.Context
import app.database.migrations.AppPreferences
import modules.AppModule
import app.support.SupportHelper

// Builds the helper selected by [kind] from the owner's context.
class FragmentOwner(
    val owner: AppModule,
    val kind: Int,
) : () -> Any? {
    /**
     * Kind 0 selects AppPreferences and any other value selects SupportHelper. Each call builds a
     * new instance, and a non-Context owner.context throws ClassCastException.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> AppPreferences(owner.context as Context)
            else -> SupportHelper(owner.context as Context)
        }
}
