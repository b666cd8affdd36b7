/*
 * Supplies the menu data or the toolbar bounds for a selection, chosen by kind. Kinds 0 and 1 run
 * their builder inside host.readObserver.observeReads under a label and a key taken from host,
 * catch its result through a CancelAlertAction of kind 0, and cast it; kind 2 is the bounds
 * builder that kind 1 wraps.
 */
package app.textactions

import builders.MenuDataSource
import contextmenu.MenuData
import app.window.Bounds
import kotlin.jvm.internal.Ref
import selection.SelectionScope

class DataSupplier(
    val host: ClickListener,
    val scope: SelectionScope,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val h = host
                val key = h.JITClass
                val source = MenuDataSource(scope, 6)
                val result = Ref.ObjectRef<Any?>()
                // A result still null after observeReads throws
                // UninitializedPropertyAccessException rather than returning null.
                h.readObserver.observeReads("dataBuilder", key, CancelAlertAction(result, source, 0))
                (result.element
                    ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")) as MenuData
            }
            1 -> {
                val h = host
                val key = h.WorkoutServiceInterface
                val source = DataSupplier(h, scope, 2)
                val result = Ref.ObjectRef<Any?>()
                h.readObserver.observeReads("positioner", key, CancelAlertAction(result, source, 0))
                (result.element
                    ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")) as Bounds
            }
            else -> {
                val state = host.coordinatesProvider()
                // The selection's bounds in the host's coordinates are moved by the offset that
                // toRootOffset gives for 0L.
                scope.boundsIn(state).shiftBy(state.toRootOffset(0L))
            }
        }
}
