/*
 * A zero-argument callable that, when invoked, passes its stored fast to `onSelect`.
 */
package app.compose

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast

class FastClickAction(
    private val onSelect: (Fast?) -> Unit,
    private val fast: Fast?,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kinds 0, 1 and 2 forward the fast as it is, even null. Any other kind asserts it is
        // non-null and throws otherwise.
        when (kind) {
            0 -> onSelect(fast)
            1 -> {
                onSelect(fast)
            }
            2 -> onSelect(fast)
            else -> onSelect(fast!!)
        }
    }
}
