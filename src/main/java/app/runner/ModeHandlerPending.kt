/*
 * Cases of app.runner.ModeHandler that are library code R8 merged into the class, moved here
 * verbatim so that ModeHandler can compile (the build keeps the library's own copy):
 * - create, kinds 3, 4 and 5: firebase-common, com.google.firebase.concurrent.ExecutorsRegistrar
 *   (the component factories of getComponents() handing out its lazily built background,
 *   blocking and lightweight ScheduledExecutorServices; R8 names the Lazy fields a, c, b).
 * No app code constructs ModeHandler with these kinds (the app builds only 20 and 26, in
 * BottomSheetAttachDialog). Never compiled.
 */
package app.runner

import com.google.firebase.concurrent.ExecutorsRegistrar
import java.util.concurrent.ScheduledExecutorService

class ModeHandlerPending(val mode: Int) {

    fun create(container: com.google.firebase.components.ComponentContainer): Any = when (mode) {
        3 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
        4 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
        5 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
        else -> throw IllegalArgumentException("ModeHandlerPending: kind $mode")
    }
}
