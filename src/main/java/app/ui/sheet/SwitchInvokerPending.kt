/*
 * Cases of app.ui.sheet.SwitchInvoker that are library code R8 merged into the class, moved here
 * verbatim so that SwitchInvoker can compile (the build uses the real library for them; never
 * compiled, it stays on the not-yet-compiling list). The app constructs SwitchInvoker only with
 * kinds 3 (WaterProgressComponentsKt) and 11 (ConfirmIdentityContent); no site builds these kinds.
 *  20  Jetpack DataStore: androidx.datastore.core.SingleProcessDataStore (on completion: the file's
 *      absolute path leaves the active-files set, under its lock).
 *  21  kotlinx.coroutines: a kotlinx.coroutines.DisposableHandle dispose callback (im.P_2 is
 *      mapped only to the kotlinx.coroutines package in r8-names.tsv).
 *  24  Jetpack DataStore Preferences: androidx.datastore.preferences.core.PreferenceDataStoreFactory
 *      (create: produceFile's result must end in "preferences_pb").
 */
package app.ui.sheet

import planner.notes.ClickActionLambda
import java.io.File

class SwitchInvokerPending(val target: Any, val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        // The entry is keyed by absolute path, and removal holds that lock.
        20 -> (target as File).let { f -> synchronized(Y2.U_2.e) { Y2.U_2.d.remove(f.absolutePath) }; Unit }
        21 -> (target as im.P_2).dispose()
        // Throws IllegalStateException unless the name check gives "preferences_pb"; otherwise
        // returns the absolute file.
        24 -> ((target as ClickActionLambda).invoke() as File).let { p -> check(p.extension == "preferences_pb") { "File extension for file: $p does not match required extension for Preferences file: preferences_pb" }; p.absoluteFile }
        else -> throw IllegalArgumentException("SwitchInvokerPending: kind $kind")
    }
}
